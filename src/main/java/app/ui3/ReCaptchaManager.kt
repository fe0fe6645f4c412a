/*
 * Obtains a reCAPTCHA token from a page loaded in an off-screen WebView and reports the outcome
 * through the constructor callbacks. generateToken calls onStart, loads the page with a JavaScript
 * bridge and starts a 10-second timeout. The page's postMessage then leads to onToken or onError,
 * and load failures seen by the WebViewClient lead to onError. The bridge and client callbacks
 * cancel the timeout before reporting, so it does not fire a second onError. When invisible is
 * false, only onSkip is called.
 */
package app.ui3

import android.annotation.SuppressLint
import android.content.Context
import android.net.http.SslError
import android.webkit.ClientCertRequest
import android.webkit.HttpAuthHandler
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.LifecycleCoroutineScope
import app.auth3.EnvironmentConfig as AuthEnvironmentConfig
import app.auth3.EnvironmentConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ReCaptchaManager(
    val context: Context,
    val scope: LifecycleCoroutineScope,
    val invisible: Boolean = true,
    val onStart: () -> Unit,
    val onSkip: () -> Unit,
    val onError: (String) -> Unit,
    val onToken: (String) -> Unit
) {

    /**
     * Holds the pending timeout; it is set by generateToken and cancelled by cancelTimeoutJob.
     */
    var job: Job? = null
    val errorTag = "RECAPTCHA_ERROR"

    @SuppressLint("AddJavascriptInterface", "SetJavaScriptEnabled")
    fun generateToken() {
        if (invisible) {
            onStart.invoke()

            // The view is never attached to a window; it exists only to run the page script. Its
            // bridge name and URL come from the auth EnvironmentConfig.
            val recaptchaView = WebView(context).apply {
                this.settings.javaScriptEnabled = true
                this.webViewClient = ReCaptchaWebClient()
                this.addJavascriptInterface(WebViewJavascriptInterface(scope), AuthEnvironmentConfig.RECAPTCHA_INTERFACE_NAME)
                this.loadUrl(AuthEnvironmentConfig.RECAPTCHA_URL)
            }

            // Give up after 10 seconds if the page has not delivered a token.
            job = scope.launch {
                delay(10000)
                // Reached only if nothing cancelled the job during the delay, because cancellation
                // ends delay with an exception outside this try. The bridge is removed and the
                // view destroyed before onError gets an empty message.
                try {
                    recaptchaView.removeJavascriptInterface(AuthEnvironmentConfig.RECAPTCHA_INTERFACE_NAME)
                    recaptchaView.destroy()
                    onError.invoke("")
                    job = null
                } catch (e:Exception){
                    EnvironmentConfig.prntErrLog(errorTag, "generateToken Error: ${e.stackTraceToString()}")
                }
            }
        } else {
            onSkip.invoke()
        }
    }

    inner class WebViewJavascriptInterface(val scope: LifecycleCoroutineScope) {

        /**
         * The page script calls this on a WebView background thread, so the callbacks are moved to
         * the main thread. A null or empty token reports onError with an empty string; any other
         * value goes to onToken.
         */
        @JavascriptInterface
        fun postMessage(token: String?) {
            scope.launch {
                withContext(Dispatchers.Main) {
                    if (token.isNullOrEmpty()) {
                        cancelTimeoutJob()
                        onError.invoke(token ?: "")
                    } else {
                        cancelTimeoutJob()
                        onToken.invoke(token)
                    }
                }
            }
        }
    }

    inner class ReCaptchaWebClient(): WebViewClient() {


        /**
         * Called for failures of any resource the page requests, not only the main page. A null
         * error is reported as the text null, because toString on a null description gives that.
         */
        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            cancelTimeoutJob()
            EnvironmentConfig.prntErrLog(errorTag, "onReceivedError: $error")
            onError.invoke(error?.description.toString())
        }

        override fun onReceivedHttpError(
            view: WebView,
            request: WebResourceRequest,
            errorResponse: WebResourceResponse?
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
            cancelTimeoutJob()
            EnvironmentConfig.prntErrLog(errorTag, "onReceivedHttpError: ${errorResponse?.statusCode}")
            onError.invoke("")
        }

        /**
         * The default handlers for the auth, client-certificate and SSL cases cancel the request,
         * so each case is reported at once as an empty onError.
         */
        override fun onReceivedHttpAuthRequest(
            view: WebView,
            handler: HttpAuthHandler,
            host: String?,
            realm: String?
        ) {
            super.onReceivedHttpAuthRequest(view, handler, host, realm)
            cancelTimeoutJob()
            onError.invoke("")
        }

        override fun onReceivedClientCertRequest(view: WebView, request: ClientCertRequest) {
            super.onReceivedClientCertRequest(view, request)
            cancelTimeoutJob()
            onError.invoke("")
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            super.onReceivedSslError(view, handler, error)
            cancelTimeoutJob()
            onError.invoke("")
        }
    }

    /**
     * Cancelling a finished or absent job does nothing, so every path can call this.
     */
    fun cancelTimeoutJob() {
        try {
            job?.cancel()
        } catch (e:Exception){
            EnvironmentConfig.prntErrLog(errorTag, "cancelTimeoutJob Error: ${e.stackTraceToString()}")
        }
    }


}
