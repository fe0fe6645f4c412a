package ae.belvatro.libraryuaepass.network;

import com.google.gson.TypeAdapter;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

/**
 * Reads an integer from its text, so "12" gives 12 and "1.5" fails with JsonSyntaxException.
 */
class IntegerTypeAdapter extends TypeAdapter {

    @Override
    public final Object b(zd.a_2 in) throws IOException {
        // Token code 9 yields null without parsing.
        if (in.Z() == 9) {
            in.P();
        } else try {
            String result = in.S();
            // An empty string is read as null
            Integer l = "".equals(result) ? null : Integer.parseInt(result);
            return l;
        } catch (NumberFormatException nfe) {
            throw new JsonSyntaxException(nfe);
        }
        return null;
    }

    @Override
    public final void c(zd.b_2 out, Object value) throws IOException {
        Integer v = (Integer) value;
        if (v == null) {
            out.p();
            return;
        }
        out.z(v);
    }
}
