/*
 * Reads title and URL from the arguments in onCreate, before onCreateView builds a ComposeView
 * whose content is Content(). Content lays a TopBar over an AndroidView and passes this fragment
 * to the back handler, the view factory and the update step. It hands one WebView holder to both
 * the factory and the disposer.
 */
package alraro.esaad.ae.esaad_alraro.common.presentation.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.Fragment
import alraro.esaad.ae.esaad_alraro.R
import app.ui.loading.TopBar
import app.ui.loading.WebViewDisposerFactory
import app.ui.loading.WebViewUrlLoader
import kotlin.jvm.internal.Ref

/**
 * A web page inside the app (the terms page of password setup): a top bar with the page's title
 * and a back icon that leaves the screen, over a WebView that loads the page's URL. Arguments:
 * "title" and "url".
 */
class WebViewScreen : Fragment() {

    var title: String? = null
    var url: String? = null

    /**
     * Declared with = rather than by, so this holds a Lazy: its provider runs on the first read of
     * value, not when the fragment is built.
     */
    val navController = lazy(NavControllerProvider(this))

    /** Keeps every page load inside this WebView. */
    val webViewClient = WebViewClient()

    @Composable
    fun Content() {
        // The same holder goes to the factory and to the disposer below, so both work on one
        // shared slot.
        val webViewRef = Ref.ObjectRef<WebView>()
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(R.color.color_white_ffffff))
        ) {
            TopBar(icon = R.drawable.ic_back, title = title, showDivider = true, onBackPressed = WebViewRefresher(this@WebViewScreen))
            // AndroidView calls the factory once to create the view, then calls the update step
            // after it and on later recompositions.
            AndroidView(
                factory = WebViewFactory(this@WebViewScreen, webViewRef),
                modifier = Modifier.fillMaxSize(),
                update = WebViewUrlLoader(this@WebViewScreen)
            )
        }
        // The WebView is cleared and destroyed when the screen leaves the composition.
        DisposableEffect(Unit, effect = WebViewDisposerFactory(webViewRef))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments both stay null.
        arguments?.let {
            title = it.getString("title")
            url = it.getString("url")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent { this@WebViewScreen.Content() }
        }
}
