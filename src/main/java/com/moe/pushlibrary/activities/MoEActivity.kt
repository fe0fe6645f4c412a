package com.moe.pushlibrary.activities

import android.app.Activity
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient

/** The SDK's web page screen: shows the page that a card's or a push's web action names in `gcm_webUrl`. */
class MoEActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        val url = intent.getStringExtra("gcm_webUrl")
        if (url.isNullOrEmpty()) finish() else webView.loadUrl(url)
    }
}
