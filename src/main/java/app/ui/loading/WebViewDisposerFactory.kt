/*
 * Ignores the effect scope and returns a WebViewDisposer bound to the same shared reference, so
 * the view is read only at disposal.
 */
package app.ui.loading

import android.webkit.WebView
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import kotlin.jvm.internal.Ref

class WebViewDisposerFactory(private val viewRef: Ref.ObjectRef<WebView>) :
    (DisposableEffectScope) -> DisposableEffectResult {

    override operator fun invoke(map: DisposableEffectScope): DisposableEffectResult =
        WebViewDisposer(viewRef)
}
