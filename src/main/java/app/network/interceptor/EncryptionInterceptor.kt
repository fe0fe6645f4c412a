/*
 * Encrypts the outgoing JSON body before sending. A non-null body is replaced by a new object
 * whose only field, "data", holds the ciphertext, and headers naming the algorithm version and the
 * key version from the request's encryption config are added. Key failures become -2, other crypto
 * failures -1, and any other error -100; in each of these cases the chain stops without calling
 * the server.
 */
package app.network.interceptor

import android.util.Base64
import app.security.CryptoHelper
import crypto.CryptoAlgorithm
import crypto.CryptoStatus
import exceptions.CryptographyException
import exceptions.KeyFailureException
import org.json.JSONObject
import rest.ErrorResponse
import rest.InterceptorRequest
import rest.InterceptorResponse
import rest.RequestBuilder

internal class EncryptionInterceptor : Interceptor {

    private val logTag = "Core_RestClient_EncryptionInterceptor"

    override fun intercept(chain: InterceptorChain): InterceptorResponse {
        val request = chain.request
        try {
            chain.logVerbose(logTag, "intercept(): Will try to encrypt request ")
            val interceptorRequestData = request.data
            chain.logVerbose(logTag, "intercept() : Request Body: ${interceptorRequestData.body}")

            val encryptionConfig = request.data.encryptionConfig
            val requestBuilder = RequestBuilder(interceptorRequestData)
            // A request with no body skips encryption but still gets both encryption headers.
            if (interceptorRequestData.body != null) {
                // Example: {"a":1} is sent as {"data":"<ciphertext>"}, where the ciphertext is the
                // string CryptoHelper returns.
                requestBuilder.body = JSONObject().put(
                    "data",
                    encryptPayload(
                        encryptionKey = encryptionConfig.key,
                        body = interceptorRequestData.body
                    )
                )
            }
            requestBuilder.addHeader("MOE-PAYLOAD-ENC-ALGO", "V2")
            requestBuilder.addHeader("MOE-PAYLOAD-ENC-KEY-VERSION", encryptionConfig.keyVersion)
            return chain.proceed(InterceptorRequest(requestBuilder.build()))
        } catch (e: Throwable) {
            chain.logError(logTag, "intercept(): ", e)
            return InterceptorResponse(
                when (e) {
                    is KeyFailureException -> ErrorResponse(-2, "Encryption failed!")
                    is CryptographyException -> ErrorResponse(-1, "Encryption failed!")
                    else -> ErrorResponse(-100, "")
                }
            )
        }
    }

    companion object {
        /**
         * Encrypts [body] with AES-256-GCM using the Base64 encoded [encryptionKey].
         * Throws a [CryptographyException] if the encryption fails.
         * Returns the payload body as a string if encryption is successful
         */
        fun encryptPayload(encryptionKey: String, body: JSONObject): String {
            // An invalid Base64 key throws IllegalArgumentException here, which intercept reports
            // as -100.
            val decodedEncryptionKey = Base64.decode(encryptionKey, Base64.DEFAULT)
            val response = CryptoHelper.encrypt(CryptoAlgorithm.AES_256_GCM, decodedEncryptionKey, body.toString())
            // A FAILURE status or a null result both throw CryptographyException, which intercept
            // turns into -1.
            if (response.status == CryptoStatus.FAILURE) {
                throw CryptographyException("Cryptography failed")
            }
            return response.data ?: throw CryptographyException("Encryption failed")
        }
    }
}
