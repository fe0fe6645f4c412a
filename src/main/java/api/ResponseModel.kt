/*
 * Pair of an optional success body and an optional error message.
 */
package api

data class ResponseModel<T>(
    val successResponse: T?,
    val errorMessage: String?,
)
