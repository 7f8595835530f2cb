package com.syvevex.games.android.ui.shared

/**
 * [classId] 1 and 2 block every navigation; any other value keeps the default handling.
 */
class InlineCMSWebViewClient(private val classId: Int) : android.webkit.WebViewClient() {
    /**
     * Returning true cancels navigation, so links inside the CMS content never leave the page.
     */
    override fun shouldOverrideUrlLoading(view: android.webkit.WebView, request: android.webkit.WebResourceRequest): Boolean {
        return when (this.classId) {
            1 -> {
                true
            }
            2 -> {
                true
            }
            else -> {
                // Falls back to the platform default, which lets the WebView load the URL itself.
                super.shouldOverrideUrlLoading(view, request)
            }
        }
    }
}
