/*
 * Gson deserializer for java.util.Date, registrable on a GsonBuilder for the Date type.
 * SDGAbstractHttpClient registers its own member class of the same name, not this one.
 */
package ae.belvatro.libraryuaepass.network;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Date;

class DateDeserializer implements JsonDeserializer<Date> {
    @Override
    public final Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        throw null;
    }
}
