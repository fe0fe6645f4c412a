/*
 * Gson serializer for java.util.Date values, registrable on a GsonBuilder for the Date type.
 */
package ae.belvatro.libraryuaepass.network;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

class DateSerializer implements JsonSerializer<Date> {

    @Override
    public final JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        throw null;
    }
}
