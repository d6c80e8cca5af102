/*
 * Serializes an object into protobuf wire bytes by reflection. encode gathers the annotated
 * getters, sorts them by tag, and passes each tag and value to writeField, which picks the wire
 * form from the value's runtime type. Nested objects recurse into encode with their own buffer, so
 * their length is known before it is written.
 */
package app.encoding;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import app.schema.ProtoEnum;
import app.schema.ProtoField;

/**
 * Writes an object in the protobuf wire format from its {@link ProtoField} getters, in tag order.
 * Numbers and enum codes are varints, strings and nested objects are length-delimited, lists are
 * repeated fields; default values (0, "", null) are left out.
 */
public final class ProtoEncoder {
    private ProtoEncoder() {
    }

    public static byte[] encode(Object message) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<Method> getters = new ArrayList<>();
        for (Method method : message.getClass().getMethods()) {
            if (method.isAnnotationPresent(ProtoField.class)) getters.add(method);
        }
        // getMethods has no fixed order, so sorting by tag keeps the output stable.
        getters.sort(Comparator.comparingInt(m -> m.getAnnotation(ProtoField.class).tag()));
        for (Method getter : getters) {
            try {
                writeField(out, getter.getAnnotation(ProtoField.class).tag(), getter.invoke(message));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return out.toByteArray();
    }

    private static void writeField(ByteArrayOutputStream out, int tag, Object value) {
        if (value == null) return;
        if (value instanceof List) {
            // Each element becomes its own field under the list's tag, and null elements are
            // dropped by the check above.
            for (Object item : (List<?>) value) writeField(out, tag, item);
        } else if (value instanceof Number) {
            long number = ((Number) value).longValue();
            if (number != 0) {
                // The key is the tag shifted left by 3 with wire type 0, so tag 3 gives key 24.
                writeVarint(out, (long) tag << 3);
                writeVarint(out, number);
            }
        } else if (value instanceof ProtoEnum) {
            int code = ((ProtoEnum) value).getCode();
            if (code != 0) {
                writeVarint(out, (long) tag << 3);
                writeVarint(out, code);
            }
        } else {
            byte[] bytes = value instanceof String
                    ? ((String) value).getBytes(StandardCharsets.UTF_8) : encode(value);
            // Empty strings are dropped, but an empty nested message is still written with length
            // 0.
            if (bytes.length > 0 || !(value instanceof String)) {
                // Wire type 2 marks a length-delimited field, so tag 2 gives key 18.
                writeVarint(out, ((long) tag << 3) | 2);
                writeVarint(out, bytes.length);
                out.write(bytes, 0, bytes.length);
            }
        }
    }

    private static void writeVarint(ByteArrayOutputStream out, long value) {
        // Each byte carries seven bits, with the high bit set while more bytes follow, so 300 is
        // written as 0xAC 0x02. The unsigned shift makes a negative value end after ten bytes.
        while ((value & ~0x7FL) != 0) {
            out.write((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        out.write((int) value);
    }
}
