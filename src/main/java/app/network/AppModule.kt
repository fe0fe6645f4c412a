/*
 * Provides one OkHttpClient with the interceptor from InterceptorProvider added as an application
 * interceptor.
 */
package app.network

import api.ContextHolder
import api.InterceptorProvider
import okhttp3.OkHttpClient

/**
 * The application-wide module: the HTTP client that every backend call goes through.
 */
class AppModule {
    fun provideOkHttpClient(contextHolder: ContextHolder): OkHttpClient =
        OkHttpClient.Builder().addInterceptor(InterceptorProvider.interceptor).build()
}
