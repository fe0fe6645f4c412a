/*
 * Shows one web page in a WebView under a title bar. onCreate reads the "title" and "url" intent
 * extras, shows a dots progress dialog, turns on JavaScript and starts loading the page. Tapping
 * the back icon closes the screen, and onDestroy clears the WebView's cache and history before the
 * activity is torn down.
 */
package alraro.esaad.ae.esaad_alraro.common.presentation.activities

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import base.BaseActivity
import app.ui.binding.WebContentBinding
import app.ui2.DotsProgressDialog
import alraro.esaad.ae.esaad_alraro.R
import webview.WebViewClientImpl

class WebViewActivity : BaseActivity(), View.OnClickListener {

    /**
     * Both start empty but become null when the launching intent lacks the matching extra, because
     * getStringExtra returns null for a missing key.
     */
    private var url: String? = ""
    private var title: String? = ""
    var progressDialog: DotsProgressDialog? = null
    private lateinit var binding: WebContentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = WebContentBinding.bind(layoutInflater.inflate(R.layout.activity_web_view, null, false))
        setContentView(binding.root)

        val intent = intent
        if (intent != null) {
            title = intent.getStringExtra("title")
            url = intent.getStringExtra("url")
        }

        // Hardware acceleration is requested for the whole window, and onDestroy later moves the
        // WebView to a software layer.
        window.setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        )

        if (progressDialog == null)
            progressDialog = DotsProgressDialog(this).also { it.show() }
        else if (!progressDialog!!.isShowing) progressDialog!!.show()
        binding.state.tvTitle.text = title
        binding.webView.settings.javaScriptEnabled = true
        // A missing url extra leaves the WebView blank, while the title bar is still shown.
        if (url != null) {
            binding.webView.loadUrl(url!!)
        }
        binding.webView.webViewClient = WebViewClientImpl(this)

        binding.state.ivBack.setOnClickListener(this)

    }

    override fun onClick(view: View?) {
        // Only the back icon is registered with this listener, so taps on any other view do
        // nothing here.
        if (view == binding.state.ivBack) {
            finish()
        }
    }

    override fun onDestroy() {
        // Passing true to clearCache also removes the cached files on disk, not just memory.
        binding.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        binding.webView.clearCache(true)
        binding.webView.clearHistory()
        super.onDestroy()
    }

    companion object {

    }
}
