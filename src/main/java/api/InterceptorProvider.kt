/*
 * Singleton holding one shared AuthHeaderInterceptor for HTTP clients.
 */
package api

object InterceptorProvider {
    val interceptor = AuthHeaderInterceptor()
}
