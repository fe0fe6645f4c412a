/*
 * Tears down the WebView held in the shared reference when its effect is disposed, and skips every
 * step if the reference is still null.
 */
package app.ui.loading

import android.webkit.WebView
import androidx.compose.runtime.DisposableEffectResult
import kotlin.jvm.internal.Ref

class WebViewDisposer(private val viewRef: Ref.ObjectRef<WebView>) : DisposableEffectResult {

    override fun dispose() {
        with(viewRef.element) {
            this?.setLayerType(1, null)
            this?.clearCache(true)
            this?.clearHistory()
            this?.removeAllViews()
            this?.destroy()
        }
    }
}
