/*
 * Internal contract for one step of the request chain: it takes the chain and returns an
 * InterceptorResponse.
 */
package app.network.interceptor

import androidx.annotation.WorkerThread
import rest.InterceptorResponse

internal interface Interceptor {

    /**
     * Implementations may block on network or crypto work, so they must not be called on the main
     * thread.
     */
    @WorkerThread
    fun intercept(chain: InterceptorChain): InterceptorResponse
}
