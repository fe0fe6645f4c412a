/*
 * A static entry point, callable from Java, that asks the module for its HTTP client.
 */
package app.network

import api.ContextHolder
import okhttp3.OkHttpClient

/**
 * Builds the HTTP client from the application module.
 */
object OkHttpClientProvider {
    @JvmStatic
    fun createClient(module: AppModule, contextHolder: ContextHolder): OkHttpClient =
        module.provideOkHttpClient(contextHolder)
}
