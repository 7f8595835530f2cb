package com.syvevex.games.android.ui.shared

import android.webkit.WebChromeClient

/**
 * Empty WebChromeClient for CMS inline web views.
 */
class InlineCMSWebChromeClient : WebChromeClient()
