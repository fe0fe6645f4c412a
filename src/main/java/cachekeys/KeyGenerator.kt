/*
 * Contract for turning a value and its Coil request options into a cache key.
 */
package cachekeys

import coil.request.Options as RequestOptions

interface KeyGenerator<T> {

    fun getKey(t: T, params: RequestOptions): String
}
