/*
 * Reads a Double from a JSON number or numeric string and writes it back as a JSON number or null.
 * An empty string reads as null. Bad text such as "abc" becomes a JsonSyntaxException.
 * SDGAbstractHttpClient.doubleAdapter repeats this logic.
 */
package ae.belvatro.libraryuaepass.network;

import com.google.gson.TypeAdapter;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

class DoubleTypeAdapter extends TypeAdapter {

    @Override
    public final Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
        } else try {
            // nextString returns a number token's literal text as well as a string's value, so
            // both 2.5 and "2.5" give 2.5.
            String result = in.nextString();
            // An empty string is read as null
            Double l = "".equals(result) ? null : Double.parseDouble(result);
            return l;
        } catch (NumberFormatException nfe) {
            throw new JsonSyntaxException(nfe);
        }
        return null;
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        Double v = (Double) value;
        if (v == null) {
            out.nullValue();
            return;
        }
        out.value(v);
    }
}
