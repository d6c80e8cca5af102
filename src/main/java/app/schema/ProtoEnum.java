package app.schema;

/** An enum whose constants are encoded by their code. */
public interface ProtoEnum {
    int getCode();
}
