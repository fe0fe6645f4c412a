package exceptions

/** An SDK operation that could not be done with what is stored. */
class SdkException(message: String) : Exception(message)
