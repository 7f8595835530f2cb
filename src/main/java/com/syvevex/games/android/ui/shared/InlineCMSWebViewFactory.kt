/*
 * Builds a WebView for a given Context, in the shape of a view factory. It sizes the view from
 * width and height, turns on JavaScript, hides the vertical scroll bar, attaches both clients,
 * loads the HTML string, then sets the background colour.
 */
package com.syvevex.games.android.ui.shared

import android.webkit.WebView
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

class InlineCMSWebViewFactory(
    private val width: Int,
    private val height: Int,
    private val client: android.webkit.WebViewClient,
    private val baseUrl: String,
    private val data: String,
    private val background: Color,
    private val onCreated: (WebView) -> Unit
) : (android.content.Context) -> WebView {
    override fun invoke(context: android.content.Context): WebView {
        val view = android.webkit.WebView(context)
        view.layoutParams = android.view.ViewGroup.LayoutParams(this.width, this.height)
        view.settings.javaScriptEnabled = true
        view.isVerticalScrollBarEnabled = false
        view.webChromeClient = InlineCMSWebChromeClient()
        view.webViewClient = this.client
        view.loadDataWithBaseURL(this.baseUrl, this.data, "text/html", "utf-8", null)
        view.setBackgroundColor(this.background.toArgb())
        // onCreated runs last, after the load has been requested and the background set, so the
        // callback gets the view with all of its settings in place.
        this.onCreated(view)
        return view
    }
}
