/*
 * Outcome and algorithm names for the SDK's crypto code.
 */
package crypto

enum class CryptoStatus {
    SUCCESS,
    FAILURE
}

enum class CryptoAlgorithm {
    AES_256_GCM
}
