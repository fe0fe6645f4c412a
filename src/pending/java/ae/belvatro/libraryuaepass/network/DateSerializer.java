package ae.belvatro.libraryuaepass.network;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializer;

import java.util.Date;

class DateSerializer implements JsonSerializer<Date> {

    @Override
    public final JsonElement a(Date src) {
        throw null;
    }
}
