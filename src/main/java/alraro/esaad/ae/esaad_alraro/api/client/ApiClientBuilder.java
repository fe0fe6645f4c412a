/*
 * Builds one Retrofit service per instance, and both getters return that same object; the header
 * interceptor reads the session key and the token again on every request.
 */
package alraro.esaad.ae.esaad_alraro.api.client;

import android.content.Context;

import androidx.core.content.ContextCompat;

import alraro.esaad.ae.esaad_alraro.preference.LocalStorage;
import alraro.esaad.ae.esaad_alraro.utils.SessionManager;
import app.auth3.EnvironmentConfig;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The older version's Retrofit client (also imported as data.api.ApiClientBuilder): the older
 * backend's paths under "mob/" on the backend's host (the native settings' base URL), with the
 * session key and, once signed in, the access token on each call; answers on the main thread.
 */
public class ApiClientBuilder {

    private final ApiRequest apiRequest;

    public ApiClientBuilder(Context context) {
        LocalStorage storage = new LocalStorage(context);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Request.Builder request = chain.request().newBuilder();
            String sessionKey = SessionManager.getInstance().getSessionKey();
            // Headers are read per call, so a key or token stored after construction applies to
            // the next request; a null value just leaves that header out.
            if (sessionKey != null) request.header("X-Session-Key", sessionKey);
            String accessToken = storage.getAccessToken();
            if (accessToken != null) request.header("Authorization", "Bearer " + accessToken);
            return chain.proceed(request.build());
        }).build();
        apiRequest = new Retrofit.Builder()
                .baseUrl(HttpUrl.get(EnvironmentConfig.INSTANCE.getBaseUrl()).resolve("../mob/"))
                .client(client)
                .callbackExecutor(ContextCompat.getMainExecutor(context))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiRequest.class);
    }

    public ApiRequest getApiRequest() {
        return apiRequest;
    }

    public ApiRequest createService() {
        return apiRequest;
    }
}
