/*
 * Builds a Retrofit instance for a base URL with Basic-auth credentials, and supplies the Gson
 * adapters it uses to parse loosely typed JSON. The constructor creates a BasicAuthInterceptor,
 * wraps it in an OkHttpClient, configures Gson with the list factory and the static number,
 * boolean and date adapters, and stores the result in retrofit for creating services.
 * ArrayAdapterFactory hands List and ArrayList types to ArrayAdapter. ArrayAdapter builds its own
 * Gson with the same registrations to convert each element, so scalar leniency also holds inside
 * lists.
 */
package ae.belvatro.libraryuaepass.network;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public abstract class SDGAbstractHttpClient {
    public Retrofit retrofit = null;
    public BasicAuthInterceptor interceptor = null;
    /**
     * Static, so it is shared by every instance and subclass, and each constructor call overwrites
     * it with its own URL.
     */
    public static String baseUrl;

    public SDGAbstractHttpClient(String mBaseUrl, String username, String password) {
        if (mBaseUrl.isEmpty()) {
            throw new RuntimeException("baseURL can not be empty");
        }
        baseUrl = mBaseUrl;
        interceptor = new BasicAuthInterceptor(username, password);

        // Added as an application interceptor, so it runs once per call; connecting may take up to
        // one minute and each read up to two.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(interceptor)
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(2, TimeUnit.MINUTES)
                .build();
        GsonBuilder gsonBuilder = new GsonBuilder();
        // The factory is an inner class, created with this instance as its enclosing object.
        gsonBuilder.registerTypeAdapterFactory(new ArrayAdapterFactory());
        // Registering both primitive and boxed types sends int, double and boolean fields and
        // their wrappers through the lenient adapters. A null result for a primitive field leaves
        // it at its default, since Gson's reflective adapter does not assign null to primitives.
        gsonBuilder.registerTypeAdapter(Double.TYPE, doubleAdapter);
        gsonBuilder.registerTypeAdapter(Double.class, doubleAdapter);
        gsonBuilder.registerTypeAdapter(Integer.TYPE, integerAdapter);
        gsonBuilder.registerTypeAdapter(Integer.class, integerAdapter);
        gsonBuilder.registerTypeAdapter(Boolean.class, booleanAdapter);
        gsonBuilder.registerTypeAdapter(Boolean.TYPE, booleanAdapter);
        // This resolves to the member DateDeserializer below, which shadows the package-level
        // class of the same name.
        gsonBuilder.registerTypeAdapter(Date.class, new DateDeserializer());
        gsonBuilder.serializeSpecialFloatingPointValues();
        // Null fields in request bodies are written as JSON null rather than omitted.
        gsonBuilder.serializeNulls();
        // Converters are tried in the order added, so the scalars converter handles String and
        // primitive bodies as plain text. Gson's converter accepts any type and would claim those
        // too if it came first.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
                .build();
    }

    /**
     * Returns null for every JSON value, so Date fields of parsed objects stay null.
     */
    public class DateDeserializer implements JsonDeserializer<Date> {
        @Override
        public final Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return null;
        }
    }

    /**
     * Turns a JSON value into a List of elementClass, accepting a lone value in place of an array.
     */
    public final class ArrayAdapter<T> extends TypeAdapter<List<T>> {

        /**
         * A plain Class, so element types that are themselves parameterized never reach this
         * adapter, because the factory's cast fails for them.
         */
        public final Class<T> elementClass;

        public ArrayAdapter(Class<T> clazz) {
            elementClass = clazz;
        }

        @Override
        public final List<T> read(JsonReader reader1) throws IOException {
            List<T> resultList = new ArrayList<>();
            // Elements are converted by a Gson rebuilt on each call rather than the one passed to
            // the factory. Its registrations mirror the constructor's, so a change to one list
            // must be copied here and in write.
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapterFactory(new ArrayAdapterFactory());
            gsonBuilder.serializeSpecialFloatingPointValues();
            gsonBuilder.serializeNulls();

            gsonBuilder.registerTypeAdapter(Double.TYPE, doubleAdapter);
            gsonBuilder.registerTypeAdapter(Double.class, doubleAdapter);
            gsonBuilder.registerTypeAdapter(Integer.TYPE, integerAdapter);
            gsonBuilder.registerTypeAdapter(Integer.class, integerAdapter);
            gsonBuilder.registerTypeAdapter(Boolean.class, booleanAdapter);
            gsonBuilder.registerTypeAdapter(Boolean.TYPE, booleanAdapter);
            gsonBuilder.registerTypeAdapter(Date.class, new DateDeserializer());

            Gson gson = gsonBuilder.create();
            switch (reader1.peek()) {
                // JSON null becomes an empty list, not null; "items": null gives size 0.
                case NULL:
                    reader1.nextNull();
                    break;
                case BEGIN_ARRAY:
                    reader1.beginArray();
                    while (reader1.hasNext()) {
                        resultList.add(gson.fromJson(reader1, TypeToken.get(elementClass)));
                    }
                    reader1.endArray();
                    break;
                // A lone object is wrapped, so {"id":1} for a List<Item> field gives a one-element
                // list.
                case BEGIN_OBJECT:
                    resultList.add(gson.fromJson(reader1, TypeToken.get(elementClass)));
                    break;
                // Scalars are wrapped the same way: "abc" for a List<String> gives ["abc"], and 5
                // for a List<Integer> gives [5].
                case STRING:// To support API that return String instead of Array
                case NUMBER:// To support API that return number instead of Array
                case BOOLEAN:// To support API that return boolean instead of Array
                    resultList.add(gson.fromJson(reader1, TypeToken.get(elementClass)));
                    break;
            }
            return resultList;
        }

        @Override
        public final void write(JsonWriter writer, List<T> ts) throws IOException {
            // Builds the same fresh Gson as read, so element writing uses the same adapters.
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapterFactory(new ArrayAdapterFactory());
            gsonBuilder.serializeSpecialFloatingPointValues();
            gsonBuilder.serializeNulls();
            gsonBuilder.registerTypeAdapter(Double.TYPE, doubleAdapter);
            gsonBuilder.registerTypeAdapter(Double.class, doubleAdapter);
            gsonBuilder.registerTypeAdapter(Integer.TYPE, integerAdapter);
            gsonBuilder.registerTypeAdapter(Integer.class, integerAdapter);
            gsonBuilder.registerTypeAdapter(Boolean.class, booleanAdapter);
            gsonBuilder.registerTypeAdapter(Boolean.TYPE, booleanAdapter);
            gsonBuilder.registerTypeAdapter(Date.class, new DateDeserializer());
            Gson gson = gsonBuilder.create();
            if (ts == null) {
                writer.nullValue();
                return;
            }
            writer.beginArray();
            // Null elements are written as JSON null; for others the runtime class is
            // used, so subclass fields are written too.
            for (T t : ts) {
                if (t == null) {
                    writer.nullValue();
                } else {
                    // Passing the runtime class makes Gson pick the adapter for the actual element
                    // type instead of the declared T.
                    gson.toJson(t, t.getClass(), writer);
                }
            }
            writer.endArray();
        }
    }

    public final class ArrayAdapterFactory implements TypeAdapterFactory {

        public final String tag = ArrayAdapterFactory.class.getName();

        @Override
        public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            try {
                // Only List and ArrayList are handled; Set, LinkedList and other collections get
                // null, which tells Gson to use its default adapters.
                if (type.getRawType() == List.class || type.getRawType() == ArrayList.class) {
                    // A raw List has a Class rather than a ParameterizedType, and List<List<X>> or
                    // List<?> has a non-Class argument. Those casts throw ClassCastException,
                    // caught below, so such types also fall back to Gson's defaults.
                    ParameterizedType pt = (ParameterizedType) type.getType();
                    Class actutalClass = (Class<T>) pt.getActualTypeArguments()[0];
                    @SuppressWarnings("unchecked")
                    TypeAdapter<T> result = new ArrayAdapter(actutalClass);
                    return result;
                }
                return null;
            } catch (Exception e) {
                Log.d(tag, e.getMessage());
                return null;
            }
        }

    }

    /**
     * Static, so it is initialised when the class loads, before any constructor uses it, even
     * though it is declared later.
     */
    public static final TypeAdapter<Integer> integerAdapter = new TypeAdapter() {
        @Override
        public final Object read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
            } else try {
                // nextString also accepts number tokens, returning their literal text; for
                // booleans, arrays or objects it throws IllegalStateException. An empty string
                // gives null, "7" or 7 give 7, and "7.5" or "abc" become a JsonSyntaxException.
                String result = in.nextString();
                // An empty string is read as null
                return "".equals(result) ? null : Integer.parseInt(result);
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
            } else {
                out.value(v);
            }
        }
    };

    public static final TypeAdapter<Double> doubleAdapter = new TypeAdapter() {
        @Override
        public final Object read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
            } else try {
                // Works the same way for doubles: "1e3" or 1e3 give 1000.0, an empty string gives
                // null, and "abc" becomes a JsonSyntaxException.
                String result = in.nextString();
                // An empty string is read as null
                return "".equals(result) ? null : Double.parseDouble(result);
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
            } else {
                out.value(v);
            }
        }
    };

    /**
     * Reads JSON booleans as they are, and turns the string "1" into true and every other string
     * into false.
     */
    public static final TypeAdapter<Boolean> booleanAdapter = new TypeAdapter() {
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
                    value = "1".equals(in.nextString());
                    break;
                }
                case NUMBER: {
                    // Any non-zero integer is true. A number that is not an exact int, such as
                    // 0.5, makes nextInt throw NumberFormatException, which is not wrapped here.
                    value = in.nextInt() != 0;
                    break;
                }
                default: {
                    // Arrays and objects are rejected here.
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
    };
}
