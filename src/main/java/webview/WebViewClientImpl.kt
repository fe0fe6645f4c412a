/*
 * Hooks only the page-finished callback. The activity owns the progress dialog, and the safe call
 * skips it when it is null.
 */
package webview

import android.webkit.WebView
import android.webkit.WebViewClient
import alraro.esaad.ae.esaad_alraro.common.presentation.activities.WebViewActivity

/** The web page activity's client: pages open inside the WebView, and a finished page ends the progress dialog. */
class WebViewClientImpl(private val activity: WebViewActivity) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        activity.progressDialog?.dismiss()
    }
}
