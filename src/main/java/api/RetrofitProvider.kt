/*
 * Builds one Retrofit instance on the configured base URL with the given OkHttp client. The
 * scalars converter is registered first, so it handles plain string and primitive bodies before
 * Gson handles the rest.
 */
package api

import app.auth3.EnvironmentConfig
import com.google.gson.Gson
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class RetrofitProvider (okHttpClient: OkHttpClient, gson: Gson) {
    val retrofit = Retrofit.Builder()
        .baseUrl(EnvironmentConfig.baseUrl)
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .client(okHttpClient)
        .build()
}
