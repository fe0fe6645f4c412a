package ae.belvatro.libraryuaepass.network;

import androidx.appcompat.widget.a1_2;

import com.google.gson.TypeAdapter;

import java.io.IOException;

/**
 * Any token code not handled below throws IllegalStateException.
 */
class BooleanTypeAdapter extends TypeAdapter {

    @Override
    public final Object b(zd.a_2 in) throws IOException {
        Boolean value;
        int token;
        switch (f.a_2.b(token = in.Z())) {
            case 8: {
                in.P();
                value = null;
                break;
            }
            case 7: {
                value = in.y();
                break;
            }
            case 5: {
                // Only the exact string "1" is true; "true" or "0" as a string gives false.
                value = "1".equals(in.S());
                break;
            }
            case 6: {
                // Any nonzero number is true, so 2 gives true and 0 gives false.
                value = in.F() != 0;
                break;
            }
            default: {
                throw new IllegalStateException("Expected BOOLEAN or NUMBER but was ".concat(a1_2.p(token)));
            }
        }
        return value;
    }

    @Override
    public final void c(zd.b_2 out, Object value) throws IOException {
        Boolean v = (Boolean) value;
        if (v == null) {
            out.p();
        } else {
            out.y(v);
        }
    }
}
