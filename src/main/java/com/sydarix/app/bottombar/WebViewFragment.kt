package com.sydarix.app.bottombar

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.sydarix.app.R

/**
 * Shows a web page (terms, privacy policy) inside the app; the address comes in the arguments under
 * the web_view_url key.
 */
class WebViewFragment : Fragment(R.layout.fragment_web_view) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val url = arguments?.getString(getString(R.string.web_view_url)) ?: return
        view.findViewById<WebView>(R.id.web_view).apply {
            webViewClient = WebViewClient()
            loadUrl(url)
        }
    }
}
