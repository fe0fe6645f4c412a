/*
 * Reads an Integer from a JSON number or numeric string and writes it back as a JSON number or
 * null. An empty string reads as null. SDGAbstractHttpClient.integerAdapter repeats this logic.
 */
package ae.belvatro.libraryuaepass.network;

import com.google.gson.TypeAdapter;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

class IntegerTypeAdapter extends TypeAdapter {

    @Override
    public final Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
        } else try {
            String result = in.nextString();
            // An empty string is read as null
            Integer l = "".equals(result) ? null : Integer.parseInt(result);
            return l;
        } catch (NumberFormatException nfe) {
            throw new JsonSyntaxException(nfe);
        }
        return null;
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        Integer v = (Integer) value;
        if (v == null) {
            out.nullValue();
            return;
        }
        out.value(v);
    }
}
