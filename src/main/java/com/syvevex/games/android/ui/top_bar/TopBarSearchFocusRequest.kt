package com.syvevex.games.android.ui.top_bar

import androidx.compose.ui.focus.FocusRequester

/** Requests focus on the given requester when invoked. **/
class TopBarSearchFocusRequest(private val requester: FocusRequester) :
    () -> Unit {
    /**
     * Focus is requested at the moment this is invoked, not when it is constructed, so the
     * requester must be attached to a composed field by then.
     */
    override fun invoke() {
        requester.requestFocus()
    }

}
