/*
 * Reads a Boolean from a JSON boolean, number, string or null, and writes it back as a JSON
 * boolean or null. SDGAbstractHttpClient.booleanAdapter repeats this logic and is the one that
 * client registers.
 */
package ae.belvatro.libraryuaepass.network;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

class BooleanTypeAdapter extends TypeAdapter {

    @Override
    public final Object read(JsonReader in) throws IOException {
        Boolean value;
        JsonToken token;
        switch (token = in.peek()) {
            case NULL: {
                in.nextNull();
                value = null;
                break;
            }
            case BOOLEAN: {
                value = in.nextBoolean();
                break;
            }
            case STRING: {
                // Only the exact string "1" gives true; "true", "0" or "yes" all give false.
                value = "1".equals(in.nextString());
                break;
            }
            case NUMBER: {
                // Any non-zero integer is true, e.g. 2 gives true; a number that is not an exact
                // int, such as 0.5, makes nextInt throw NumberFormatException.
                value = in.nextInt() != 0;
                break;
            }
            default: {
                // Arrays and objects land here and are rejected.
                throw new IllegalStateException("Expected BOOLEAN or NUMBER but was ".concat(token.name()));
            }
        }
        return value;
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        Boolean v = (Boolean) value;
        if (v == null) {
            out.nullValue();
        } else {
            out.value(v);
        }
    }
}
