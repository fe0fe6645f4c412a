package core

/** The outcome of a call to the SDK's server. */
sealed class ApiResult

class ApiSuccess<T>(val value: T) : ApiResult()

class ApiFailure(val code: Int = -1, val message: String? = null) : ApiResult()
