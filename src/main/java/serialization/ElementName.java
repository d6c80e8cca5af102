package serialization;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.FieldNamingStrategy;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;

/**
 * The name of a field's element in the service's JSON, when it differs from the field name
 * (lists come as {"Table":[...]}). Gson reads it through NAMING.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ElementName {
    String value();

    FieldNamingStrategy NAMING = new FieldNamingStrategy() {
        @Override
        public String translateName(Field f) {
            ElementName name = f.getAnnotation(ElementName.class);
            return name != null ? name.value() : FieldNamingPolicy.IDENTITY.translateName(f);
        }
    };
}
