/*
 * Message-only exception types for building, configuring and sending SDK requests and for
 * cryptography and key failures; only MessageSyncException accepts a null message.
 */
package exceptions

/** The SDK's base request could not be built. */
class MessageSyncException(message: String? = null) : Exception(message)

/** The SDK is not configured for a request (no app id). */
class SyncConfigException(message: String) : Exception(message)

/** A request to the SDK's server failed. */
class NetworkRequestFailedException(message: String) : Exception(message)

class CryptographyException(message: String) : Exception(message)

class KeyFailureException(message: String) : Exception(message)
