/*
 * Stores every argument of an InlineCMSWebView call so the call can be run later as a (Composer,
 * Int) function. invoke passes the stored values and the supplied composer, and does not use its
 * own changed argument.
 */
package com.syvevex.games.android.ui.shared

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import android.webkit.WebView
import android.webkit.WebViewClient

class InlineCMSWebViewComposable(
    private val baseUrl: String,
    private val modifier: Modifier,
    private val data: String,
    private val width: Int,
    private val height: Int,
    private val onCreated: (WebView) -> Unit,
    private val client: WebViewClient,
    private val background: Color,
    private val changedFlags: Int,
    private val defaults: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The stored changedFlags are ORed with 1 before Updater.updateChangedFlags, so a stored 0
        // goes in as 1 and a stored 6 as 7. The defaults mask is passed through unchanged.
        InlineCMSWebView(
            this.baseUrl, this.modifier, this.data, this.width, this.height, this.onCreated, this.client, this.background,
            composer,
            Updater.updateChangedFlags(this.changedFlags or 1),
            this.defaults
        )
    }
}
