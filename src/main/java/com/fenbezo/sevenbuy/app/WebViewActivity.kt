package com.fenbezo.sevenbuy.app

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import com.fenbezo.sevenbuy.R

/**
 * Shows an H5 page; links open inside. Leaving it in any way returns RESULT_OK to the caller.
 */
class WebViewActivity : Activity() {
    private lateinit var mWebView: WebView

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_webview)
        // Set up front, so the title bar's back arrow and the back key both report it.
        setResult(RESULT_OK)
        mWebView = findViewById(R.id.webView)
        mWebView.settings.javaScriptEnabled = true
        mWebView.settings.domStorageEnabled = true
        // A plain WebViewClient keeps followed links in this view instead of handing them to a
        // browser.
        mWebView.webViewClient = WebViewClient()
        // A missing extra loads an empty url.
        mWebView.loadUrl(intent.getStringExtra(ARG_STR_URL) ?: "")
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back walks the page history first and closes only when none is left.
        if (mWebView.canGoBack()) mWebView.goBack() else super.onBackPressed()
    }

    companion object {
        private const val ARG_STR_URL = "url"

        /**
         * Starts the page for result with request code 1.
         */
        fun launcherH5(activity: Activity, url: String) {
            // The caller sees request code 1 in onActivityResult.
            activity.startActivityForResult(Intent(activity, WebViewActivity::class.java).putExtra(ARG_STR_URL, url), 1)
        }
    }
}
