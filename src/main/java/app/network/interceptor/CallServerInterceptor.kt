/*
 * Performs the actual HTTP exchange with HttpURLConnection. It copies headers, method and timeouts
 * from the request data, writes the JSON body (gzip-compressed when the request carries
 * Content-Encoding: gzip), reads the reply, and attaches a SuccessResponse or ErrorResponse to the
 * request. Then it calls proceed so later interceptors, such as decryption, can work on that
 * response. Any exception along the way becomes an ErrorResponse with code -100 and an empty body.
 * The connection is disconnected in every case.
 */
package app.network.interceptor

import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.Charset
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import javax.net.ssl.HttpsURLConnection
import org.json.JSONObject
import rest.ErrorResponse
import rest.InterceptorRequest
import rest.InterceptorResponse
import rest.ServerResponse
import rest.SuccessResponse

internal class CallServerInterceptor : Interceptor {

    private val logTag = "Core_RestClient_CallServerInterceptor"
    /**
     * These timestamps are instance fields, so they are overwritten on each call and are shared by
     * calls that run at the same time on one interceptor.
     */
    private var connectionOpenTime = -1L
    private var connectionCloseTime = -1L

    companion object {
        @Throws(IOException::class)
        private fun InputStream.readStream(): String {
            // readLine drops line terminators, so a multi-line body comes back joined into one
            // line. `use` closes the stream even when reading fails.
            val reader = BufferedReader(InputStreamReader(this))
            val content = StringBuilder()
            use {
                while (true) {
                    val line = reader.readLine() ?: break
                    content.append(line)
                }
            }
            return content.toString()
        }
    }

    @Suppress("UseCheckOrError")
    override fun intercept(chain: InterceptorChain): InterceptorResponse {
        chain.logVerbose(logTag, "intercept(): Will try server call ")
        var connection: HttpURLConnection? = null

        try {
            val request = chain.request.data
            val uri = request.uri
            val headers = request.headers

            val url = URL(uri.toString())
            chain.logVerbose(logTag, "intercept(): Request url: $uri")

            connectionOpenTime = System.currentTimeMillis()
            chain.logVerbose(logTag, "intercept(): Connection opened: $connectionOpenTime")
            // HttpsURLConnection is a subclass of HttpURLConnection, so both branches give the
            // same variable type; a mismatched cast throws and ends as -100.
            connection = if ("https" == request.uri.scheme) {
                url.openConnection() as HttpsURLConnection
            } else {
                url.openConnection() as HttpURLConnection
            }

            addHeaders(chain, connection, headers)
            // "Connection: close" is sent only when keep-alive is off in the init config and the
            // request itself asks to close.
            if (!chain.sdkInstance.initConfig.network.keepAlive && request.closeConnection) {
                chain.logVerbose(logTag, "setting connection close header")
                connection.setRequestProperty("Connection", "close")
            }
            // For requests with a body, writeBody later replaces this with application/json.
            connection.setRequestProperty("Content-type", request.contentType)
            connection.requestMethod = request.method.toString()
            // Timeouts come in seconds and are converted to milliseconds, e.g. 10 gives 10000 ms
            // for both connecting and reading.
            connection.connectTimeout = request.timeoutSeconds * 1000
            connection.readTimeout = request.timeoutSeconds * 1000

            // The header is set upstream, e.g. by GzipInterceptor when the remote config enables
            // gzip, so the body is compressed here only when that header is exactly "gzip".
            val isGzipEncoded = headers["Content-Encoding"] == "gzip"

            val body = request.body
            // A null body or an empty JSON object (length 0) sends no body at all.
            if (body != null && body.length() > 0) {
                writeBody(chain, connection, body, isGzipEncoded)
            }

            val response = readResponse(chain, connection)
            // The request is forwarded with the response attached. If no interceptors follow,
            // proceed just returns that response.
            return chain.proceed(InterceptorRequest(request, response))
        } catch (e: Throwable) {
            chain.logError(logTag, "intercept(): ", e)
            // Any failure, including a malformed URL or I/O errors, is reported as -100 with an
            // empty body.
            return InterceptorResponse(ErrorResponse(-100, ""))
        } finally {
            // The finally block also runs on the return paths above, so the connection is released
            // on success and on failure alike.
            connection?.disconnect()
            connectionCloseTime = System.currentTimeMillis()
            chain.logVerbose(logTag, "intercept(): Connection disconnected: $connectionCloseTime milliseconds")
            chain.logVerbose(logTag, "intercept(): Connect to disconnect time: ${connectionCloseTime - connectionOpenTime} milliseconds")
            chain.logVerbose(logTag, "intercept(): Connection Stream read to disconnected time: ${connectionCloseTime - connectionCloseTime} milliseconds")
        }
    }

    private fun writeBody(chain: InterceptorChain, connection: HttpURLConnection, body: JSONObject, gzipEncoding: Boolean) {
        // doOutput must be set before the output stream is requested, or the connection will not
        // accept a body.
        connection.doOutput = true
        connection.setRequestProperty("Accept-Charset", "UTF-8")
        connection.setRequestProperty("Content-type", "application/json")
        val outputStream = connection.outputStream

        chain.logVerbose(logTag, "addBody(): Request Body: \n ${body.toString(4)}")
        // Example: {"a":1} becomes the 7 UTF-8 bytes of that text before any compression.
        var finalBody = body.toString().toByteArray(Charset.forName("UTF-8"))
        if (gzipEncoding) {
            chain.logVerbose(logTag, "addBody(): Request Body: Encoding Request Body With Gzip")
            var gzipOutputStream: GZIPOutputStream? = null
            finalBody = try {
                val byteArrayOutputStream = ByteArrayOutputStream()
                gzipOutputStream = GZIPOutputStream(byteArrayOutputStream)
                gzipOutputStream.write(finalBody)
                gzipOutputStream.flush()
                // The gzip stream is closed before the bytes are taken so its trailer is written
                // into the buffer. Reading earlier would give a truncated gzip payload.
                gzipOutputStream.close()
                byteArrayOutputStream.toByteArray()
            } catch (e: Throwable) {
                // release the gzip stream and report the failure as an I/O error
                try {
                    gzipOutputStream?.close()
                } catch (ignored: Throwable) {
                }
                // Wrapping as IOException keeps the failure inside intercept's catch, which turns
                // it into -100.
                throw IOException(e)
            }
        }

        // The stream is closed only after a successful write; a write failure is left to
        // intercept's catch and the final disconnect.
        outputStream.write(finalBody)
        outputStream.close()
    }

    private fun addHeaders(chain: InterceptorChain, connection: HttpURLConnection, map: Map<String, String>) {
        map.forEach {
            // keep the bearer token out of the logs
            val loggedValue = if (it.key.equals("Authorization", ignoreCase = true)) "<redacted>" else it.value
            chain.logVerbose(logTag, "addHeaders() ${it.key} : $loggedValue")
            // addRequestProperty adds the value, while setRequestProperty calls made later for the
            // same key, such as Content-type, replace it.
            connection.addRequestProperty(it.key, it.value)
        }
    }

    /**
     * Used only for logging: valid JSON is pretty-printed with 4-space indentation, and anything
     * else, including an empty string, is returned as is.
     */
    private fun formatBody(body: String): String = try {
        JSONObject(body).toString(4)
    } catch (e: Exception) {
        body
    }

    private fun readResponse(chain: InterceptorChain, connection: HttpURLConnection): ServerResponse {
        // Reading the code sends the request if it has not been sent. Only 200 counts as success,
        // so 201 or 204 are turned into ErrorResponse with that code.
        val responseCode = connection.responseCode
        val isValid = responseCode == HttpURLConnection.HTTP_OK
        val responseBody = if (isValid) {
            connection.run {
                var inputStream: InputStream = connection.inputStream
                // contentEncoding may be null; Kotlin's nullable equals then returns false, so the
                // raw stream is read.
                if (connection.contentEncoding.equals("gzip", ignoreCase = true)) {
                    chain.logVerbose(logTag, "getInputStream(): Decoding Request Body With Gzip")
                    inputStream = GZIPInputStream(inputStream)
                }
                inputStream.readStream().also {
                    // A body that is not JSON is logged as it is.
                    chain.logVerbose(logTag, "getResponse(): Code: $responseCode body: \n ${formatBody(it)}")
                }
            }
        } else {
            val errorStream = connection.run {
                // errorStream can be null when the server sends no body, which is read as an
                // empty body.
                var inputStream: InputStream? = connection.errorStream
                if (inputStream != null && connection.contentEncoding.equals("gzip", ignoreCase = true)) {
                    chain.logVerbose(logTag, "getInputStream(): Decoding Request Body With Gzip")
                    inputStream = GZIPInputStream(inputStream)
                }
                inputStream
            }
            // With no error stream the error body is an empty string, which DecryptionInterceptor
            // later passes on without decrypting.
            val errorData = errorStream?.readStream() ?: ""
            chain.logError(logTag, "getResponse(): Code: $responseCode body: \n ${formatBody(errorData)}", null)
            errorData
        }

        val response = if (isValid) {
            SuccessResponse(responseBody)
        } else {
            ErrorResponse(responseCode, responseBody)
        }
        chain.logVerbose(logTag, "getResponse(): Connection Response stream read complete: ${System.currentTimeMillis()})}")
        return response
    }
}
