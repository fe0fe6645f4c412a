/*
 * Creates a web view that fills its parent, has JavaScript on and uses the screen's web view
 * client. It also stores the view in the shared reference, so outside code can reach the instance
 * this call created.
 */
package alraro.esaad.ae.esaad_alraro.common.presentation.ui

import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView
import kotlin.jvm.internal.Ref

class WebViewFactory(private val screen: WebViewScreen, private val webViewRef: Ref.ObjectRef<WebView>) : (Context) -> WebView {
	override fun invoke(context: Context): WebView {
		return WebView(context).apply {
			layoutParams = ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT
			)

			settings.javaScriptEnabled = true
			webViewClient = screen.webViewClient
			webViewRef.element = this
		}
	}
}
