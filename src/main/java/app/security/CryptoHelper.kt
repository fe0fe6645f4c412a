/*
 * Encrypts and decrypts text with AES in GCM mode and returns a CryptoResponse instead of
 * throwing, so any exception becomes FAILURE with null data. encrypt puts a fresh IV in front of
 * its output, and decrypt reads the IV back from the first 12 bytes, so the two only work as a
 * pair.
 */
package app.security

import android.util.Base64
import crypto.CryptoAlgorithm
import crypto.CryptoStatus
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/** What a cryptographic operation gave: its status and, on success, the text (Base64 for cipher text). */
class CryptoResponse(val status: CryptoStatus, val data: String?)

/** AES-256-GCM over a 32-byte key; the cipher text is Base64 of the 12-byte IV followed by the sealed text. */
object CryptoHelper {

    fun encrypt(algorithm: CryptoAlgorithm, key: ByteArray, text: String): CryptoResponse = try {
        // A new random IV on every call, because GCM must never reuse an IV under the same key.
        val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, iv))
        // Example: a 5-byte text gives 12 + 5 + 16 = 33 bytes before Base64, where the 16 is the
        // 128-bit tag.
        CryptoResponse(CryptoStatus.SUCCESS, Base64.encodeToString(iv + cipher.doFinal(text.toByteArray()), Base64.NO_WRAP))
    } catch (e: Exception) {
        CryptoResponse(CryptoStatus.FAILURE, null)
    }

    fun decrypt(key: ByteArray, data: String): CryptoResponse = try {
        val bytes = Base64.decode(data, Base64.DEFAULT)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // The IV is taken from bytes 0 to 11. Input shorter than 12 bytes, a wrong key or altered
        // data throws, and the result is FAILURE.
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, bytes, 0, 12))
        // Everything after the IV, tag included, goes to doFinal, which checks the tag before it
        // returns any text.
        CryptoResponse(CryptoStatus.SUCCESS, String(cipher.doFinal(bytes, 12, bytes.size - 12)))
    } catch (e: Exception) {
        CryptoResponse(CryptoStatus.FAILURE, null)
    }
}
