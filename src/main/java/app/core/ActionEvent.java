package app.core;

/** An action that an ActionHandler receives. */
public interface ActionEvent {
}
