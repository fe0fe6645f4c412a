/*
 * Loads the screen's url into the given WebView, and loads an empty string when url is null.
 */
package app.ui.loading

import android.webkit.WebView
import alraro.esaad.ae.esaad_alraro.common.presentation.ui.WebViewScreen

class WebViewUrlLoader(private val screen: WebViewScreen) : (WebView) -> Unit {

    override operator fun invoke(view: WebView): Unit {
        view.loadUrl(screen.url ?: "")
    }
}
