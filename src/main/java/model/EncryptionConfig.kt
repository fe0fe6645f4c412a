/*
 * DISABLED is one shared instance with an empty key and version. NetworkRequest.build falls back
 * to it when no config is set.
 */
package model

/** The key (Base64) and its version that a request's payload is encrypted with, when [isEnabled]. */
class EncryptionConfig(val isEnabled: Boolean, val key: String, val keyVersion: String) {

    companion object {
        val DISABLED = EncryptionConfig(false, "", "")
    }
}

/** An integration (another SDK wrapping this one) the requests name. */
class Integration(val name: String, val version: String)
