/*
 * Embeds an Android WebView in Compose to show a given HTML string against a base URL. The view is
 * built once with its size, background colour, JavaScript and client set, and the HTML is loaded
 * again on each update pass.
 */
package com.syvevex.games.android.ui.shared

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.viewinterop.AndroidView
import com.syvevex.games.android.R

/**
 * Lint's warning about enabling JavaScript is turned off here, because the view enables JavaScript
 * for the HTML it loads.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun InlineCMSWebView(
    html: String, modifier: Modifier = Modifier,
    baseUrl: String = "file:///android_asset/",
    width: Int = ViewGroup.LayoutParams.MATCH_PARENT,
    height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
    onUnloadWebView: (webView: WebView) -> Unit = {},
    client: WebViewClient = object : WebViewClient() {},
    bgColor: Color = colorResource(R.color.white),
) {
    AndroidView(
        factory = { context ->
            WebView(context).apply {
                // The factory runs only when the view is created, so later changes to width,
                // height, bgColor or client do not reach an existing view; only the update block
                // runs again.
                layoutParams = ViewGroup.LayoutParams(width, height)
                setBackgroundColor(bgColor.toArgb())
                settings.javaScriptEnabled = true
                webViewClient = client
                // The new view is passed to onUnloadWebView as soon as it is set up, before any
                // HTML is loaded.
                onUnloadWebView(this)
            }
        },
        modifier = modifier,
        update = { webView ->
            webView.loadDataWithBaseURL(
                baseUrl,
                html,
                null,
                Charsets.UTF_8.name(),
                null
            )
        })
}
