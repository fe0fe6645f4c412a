/*
 * Decrypts server replies after the call. It takes the response an earlier interceptor attached to
 * the request and, when the body is a JSON object with a "data" string, decrypts that string with
 * the request's key. It then forwards a response of the same kind, success or error with the same
 * code, carrying the plain text. Bodies that are blank, "null", not JSON, or lack "data" are
 * passed on unchanged. Key failures map to -2, other crypto failures to -1, and any other error to
 * -100.
 */
package app.network.interceptor

import android.util.Base64
import app.security.CryptoHelper
import crypto.CryptoStatus
import exceptions.CryptographyException
import exceptions.KeyFailureException
import org.json.JSONException
import org.json.JSONObject
import rest.ErrorResponse
import rest.InterceptorRequest
import rest.InterceptorResponse
import rest.SuccessResponse

internal class DecryptionInterceptor : Interceptor {

    private val logTag = "Core_RestClient_DecryptionInterceptor"

    override fun intercept(chain: InterceptorChain): InterceptorResponse {
        val request = chain.request
        try {
            chain.logVerbose(logTag, "intercept(): Will try to decrypt request ")

            val chainResponse = request.response

            // With no attached response this interceptor must come after the server call;
            // otherwise it ends the chain with -99.
            if (chainResponse == null) {
                return InterceptorResponse(ErrorResponse(-99, "Response Can't be null for Decryption Interceptor"))
            } else {
                chain.logVerbose(logTag, "intercept(): Response fetched from previous interceptor ")
            }

            val apiRequestData = request.data

            // The when has no else branch, so SuccessResponse and ErrorResponse must be the only
            // kinds of response here.
            val responseBody = when (chainResponse) {
                is SuccessResponse -> chainResponse.body
                is ErrorResponse -> chainResponse.body
            }

            /**
             * If body is blank or "null" then Return same response
             */
            if (responseBody.isBlank() || responseBody.equals("null", ignoreCase = true)) {
                chain.logVerbose(logTag, "intercept(): Decrypting not required for this Response")
                return chain.proceed(InterceptorRequest(apiRequestData, chainResponse))
            }

            val jsonObject = try {
                JSONObject(responseBody)
            } catch (ex: JSONException) {
                return chain.proceed(InterceptorRequest(apiRequestData, chainResponse))
            }

            // A missing "data" key returns the null fallback, so JSON replies that were never
            // encrypted go through untouched.
            val encryptedData = jsonObject.optString("data", null)
            if (encryptedData == null) {
                return chain.proceed(InterceptorRequest(apiRequestData, chainResponse))
            }

            val encryptionKey = apiRequestData.encryptionConfig.key
            val decryptedData = decryptPayload(encryptionKey, encryptedData)
            chain.logVerbose(logTag, "decrypted response body : $decryptedData")
            // The error code is kept, e.g. an ErrorResponse(400, encrypted) becomes
            // ErrorResponse(400, plain text).
            val decryptedResponse = when (chainResponse) {
                is SuccessResponse -> SuccessResponse(decryptedData)
                is ErrorResponse -> ErrorResponse(chainResponse.code, decryptedData)
            }
            return chain.proceed(InterceptorRequest(apiRequestData, decryptedResponse))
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
         * Decrypts [data] with the Base64 encoded [encryptionKey].
         * Throws a [CryptographyException] if the decryption fails.
         * Returns the payload body (plain text) as a string if decryption is successful
         */
        fun decryptPayload(encryptionKey: String, data: String): String {
            // A key that is not valid Base64 makes decode throw IllegalArgumentException, which
            // intercept reports as -100, not as a crypto error.
            val decodedEncryptionKey = Base64.decode(encryptionKey, Base64.DEFAULT)
            val response = CryptoHelper.decrypt(decodedEncryptionKey, data)

            // Both a FAILURE status and a missing result count as CryptographyException, which the
            // caller maps to -1.
            if (response.status == CryptoStatus.FAILURE) {
                throw CryptographyException("Cryptography failed")
            }
            return response.data ?: throw CryptographyException("Decryption failed")
        }
    }
}
