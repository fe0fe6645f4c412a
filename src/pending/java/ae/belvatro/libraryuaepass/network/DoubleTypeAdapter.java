package ae.belvatro.libraryuaepass.network;

import com.google.gson.TypeAdapter;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

/**
 * Reads a double from its text, so "3" gives 3.0 and "abc" fails with JsonSyntaxException.
 */
class DoubleTypeAdapter extends TypeAdapter {

    @Override
    public final Object b(zd.a_2 in) throws IOException {
        // Token code 9 yields null without parsing.
        if (in.Z() == 9) {
            in.P();
        } else try {
            String result = in.S();
            // An empty string is read as null
            Double l = "".equals(result) ? null : Double.parseDouble(result);
            return l;
        } catch (NumberFormatException nfe) {
            throw new JsonSyntaxException(nfe);
        }
        return null;
    }

    @Override
    public final void c(zd.b_2 out, Object value) throws IOException {
        Double v = (Double) value;
        if (v == null) {
            out.p();
            return;
        }
        out.z(v);
    }
}
