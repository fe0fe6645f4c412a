package ae.belvatro.libraryuaepass.network;

import com.google.gson.JsonDeserializer;
import com.google.gson.JsonParseException;

import java.util.Date;

class DateDeserializer implements JsonDeserializer<Date> {
    @Override
    public final Date a() throws JsonParseException {
        throw null;
    }
}
