/*
 * Outcome of a request: Success with data, Failure with a message, or a Loading flag.
 */
package api

sealed class ApiResult<out T> {
    data class Success<T>(val data: T) : ApiResult<T>()
    data class Failure<T>(val errorMessage: String) : ApiResult<T>()
    data class Loading<T>(val isLoading: Boolean) : ApiResult<T>()
}
