/*
 * Adds an HTTP Basic Authorization header and every entry of the headers map to each outgoing
 * request, then proceeds and returns the response with its body rebuilt from a fully read string.
 * SDGAbstractHttpClient installs one instance on its OkHttpClient, so entries put into headers
 * later apply to the requests that follow.
 */
package ae.belvatro.libraryuaepass.network;

import android.util.Base64;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

public final class BasicAuthInterceptor implements Interceptor {
    /**
     * Extra headers attached to every request; entries whose value is null are skipped.
     */
    public final HashMap<String, String> headers;
    public final String password;
    public final String username;

    public BasicAuthInterceptor(String userName, String password) {
        headers = new HashMap<>();
        this.username = userName;
        this.password = password;
    }

    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        // Both credentials must be non-null, though empty strings still produce a header; e.g.
        // "user" and "pass" give "Basic dXNlcjpwYXNz", and flag 2 (Base64.NO_WRAP) keeps a
        // trailing newline out of the value.
        if (!(username == null || password == null)) {
            builder.addHeader("Authorization", "Basic " + Base64.encodeToString((username + ":" + password).getBytes(), 2));
        }
        for (String name : headers.keySet()) {
            String value = headers.get(name);
            if (value != null) {
                builder.addHeader(name, value);
            }
        }
        Request build = builder.build();
        Response proceed;
        RequestBody body = build.body();
        try {
            // Copies the request body into a buffer and reads it; the text is not used
            Buffer buffer = new Buffer();
            if (body != null) {
                body.writeTo(buffer);
                buffer.readUtf8();
            }
        } catch (IOException e) {
        } catch (Throwable e) {
            throw e;
        }
        proceed = chain.proceed(build);
        // string() reads the whole body into memory and consumes it, so the response is rebuilt
        // with a new body from that text to let later readers still get it.
        if (proceed.body() != null) {
            String string = proceed.body().string();
            proceed.code();
            proceed = proceed.newBuilder().body(ResponseBody.create(proceed.body().contentType(), string)).build();
        }
        return proceed;
    }

}
