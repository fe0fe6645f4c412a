package ae.belvatro.libraryuaepass.network;

import android.util.Log;

import androidx.appcompat.widget.a1_2;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapterFactory;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds one Retrofit instance with HTTP basic auth and a Gson setup that tolerates loosely typed
 * JSON values.
 */
public abstract class SDGAbstractHttpClient {
    public Retrofit retrofit = null;
    public BasicAuthInterceptor interceptor = null;
    /**
     * Static, so each new client replaces the base URL for every instance.
     */
    public static String baseUrl;

    public SDGAbstractHttpClient(String mBaseUrl, String username, String password) {
        // A null base URL throws NullPointerException here instead.
        if (mBaseUrl.isEmpty()) {
            throw new RuntimeException("baseURL can not be empty");
        }
        baseUrl = mBaseUrl;
        interceptor = new BasicAuthInterceptor(username, password);

        OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(interceptor)
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(2, TimeUnit.MINUTES)
                .build();
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.e.add(new ArrayAdapterFactory());
        // Both the primitive and the boxed class are listed because Gson treats double and Double
        // as distinct types; keep each pair together.
        gsonBuilder.b(doubleAdapter, Double.TYPE);
        gsonBuilder.b(doubleAdapter, Double.class);
        gsonBuilder.b(integerAdapter, Integer.TYPE);
        gsonBuilder.b(integerAdapter, Integer.class);
        gsonBuilder.b(booleanAdapter, Boolean.class);
        gsonBuilder.b(booleanAdapter, Boolean.TYPE);
        // This resolves to the inner DateDeserializer below, not the package-level class of the
        // same name.
        gsonBuilder.b(new DateDeserializer(), Date.class);
        gsonBuilder.l = true;
        gsonBuilder.g = true;
        // Retrofit uses the first converter factory that accepts a type, so Scalars must stay
        // before Gson for String and primitive bodies to skip JSON parsing.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
                .build();
    }

    public class DateDeserializer implements JsonDeserializer<Date> {
        @Override
        public final Date a() throws JsonParseException {
            return null;
        }
    }

    /**
     * Lets a field typed as a list also take a single value, wrapping it in a one-element list.
     */
    public final class ArrayAdapter<T> extends TypeAdapter<List<T>> {

        public final Class<T> elementClass;

        public ArrayAdapter(Class<T> clazz) {
            elementClass = clazz;
        }

        @Override
        public final List<T> b(zd.a_2 reader1) throws IOException {
            List<T> resultList = new ArrayList<>();
            // A new Gson is built on every read and write with the same setup as the constructor;
            // a change there must be copied here and in c().
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.e.add(new ArrayAdapterFactory());
            gsonBuilder.l = true;
            gsonBuilder.g = true;

            gsonBuilder.b(doubleAdapter, Double.TYPE);
            gsonBuilder.b(doubleAdapter, Double.class);
            gsonBuilder.b(integerAdapter, Integer.TYPE);
            gsonBuilder.b(integerAdapter, Integer.class);
            gsonBuilder.b(booleanAdapter, Boolean.class);
            gsonBuilder.b(booleanAdapter, Boolean.TYPE);
            gsonBuilder.b(new DateDeserializer(), Date.class);

            Gson gson = gsonBuilder.create();
            // Any other token code leaves the list empty.
            switch (reader1.Z()) {
                case 1:
                    reader1.a();
                    while (reader1.t()) {
                        resultList.add(gson.d(reader1, yd.a_2.get(elementClass)));
                    }
                    reader1.i();
                    break;
                case 3:
                    resultList.add(gson.d(reader1, yd.a_2.get(elementClass)));
                    break;
                case 6:// To support API that return String instead of Array
                case 7:// To support API that return number instead of Array
                case 8:// To support API that return boolean instead of Array
                    resultList.add(gson.d(reader1, yd.a_2.get(elementClass)));
                    break;
            }
            return resultList;
        }

        @Override
        public final void c(zd.b_2 writer, List<T> ts) throws IOException {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.e.add(new ArrayAdapterFactory());
            gsonBuilder.l = true;
            gsonBuilder.g = true;
            gsonBuilder.b(doubleAdapter, Double.TYPE);
            gsonBuilder.b(doubleAdapter, Double.class);
            gsonBuilder.b(integerAdapter, Integer.TYPE);
            gsonBuilder.b(integerAdapter, Integer.class);
            gsonBuilder.b(booleanAdapter, Boolean.class);
            gsonBuilder.b(booleanAdapter, Boolean.TYPE);
            gsonBuilder.b(new DateDeserializer(), Date.class);
            Gson gson = gsonBuilder.create();
            writer.b();
            // Elements must be non-null because getClass() is called on each; the runtime class is
            // used, so subclass fields are written too.
            for (T t : ts) {
                gson.j(t, t.getClass(), writer);
            }
            writer.i();
        }
    }

    /**
     * Supplies ArrayAdapter only for List and ArrayList; returning null lets Gson fall back to its
     * own adapters.
     */
    public final class ArrayAdapterFactory implements TypeAdapterFactory {

        public final String tag = ArrayAdapterFactory.class.getName();

        @Override
        public final <T> TypeAdapter<T> a(Gson gson, yd.a_2<T> type) {
            try {
                if (type.getRawType() == List.class || type.getRawType() == ArrayList.class) {
                    // A raw List has no type arguments, so this cast throws and the catch returns
                    // null.
                    ParameterizedType pt = (ParameterizedType) type.getType();
                    // Only a plain class argument works; List<List<X>> or a wildcard fails this
                    // cast and falls back the same way.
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
     * Same rules as IntegerTypeAdapter: text parsed with Integer.parseInt, token code 9 gives
     * null.
     */
    public static final TypeAdapter<Integer> integerAdapter = new TypeAdapter() {
        @Override
        public final Object b(zd.a_2 in) throws IOException {
            if (in.Z() == 9) {
                in.P();
            } else try {
                String result = in.S();
                // An empty string is read as null
                return "".equals(result) ? null : Integer.parseInt(result);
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
            } else {
                out.z(v);
            }
        }
    };

    /**
     * Same rules as DoubleTypeAdapter: text parsed with Double.parseDouble, token code 9 gives
     * null.
     */
    public static final TypeAdapter<Double> doubleAdapter = new TypeAdapter() {
        @Override
        public final Object b(zd.a_2 in) throws IOException {
            if (in.Z() == 9) {
                in.P();
            } else try {
                String result = in.S();
                // An empty string is read as null
                return "".equals(result) ? null : Double.parseDouble(result);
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
            } else {
                out.z(v);
            }
        }
    };

    /**
     * Same rules as BooleanTypeAdapter: only the string "1" is true, any nonzero number is true.
     */
    public static final TypeAdapter<Boolean> booleanAdapter = new TypeAdapter() {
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
                    value = "1".equals(in.S());
                    break;
                }
                case 6: {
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
    };
}
