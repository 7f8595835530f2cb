/*
 * Wraps one string-taking function f0 for two callbacks: a BrazeUser success hands f0 and the user
 * to a companion helper, and each resolved link goes straight to f0.
 */
package com.braze.ui

import android.view.View

import com.braze.BrazeUser
import com.braze.events.IValueCallback

import io.noties.markwon.LinkResolver

class `UserJavascriptInterfaceBase$Companion$$ExternalSyntheticLambda0`(val f0: (String) -> Unit) :
    IValueCallback<BrazeUser>, LinkResolver {
    override fun onSuccess(p1: BrazeUser) {
        UserJavascriptInterfaceBase.Companion.`$r8$lambda$7fNFoEPKuxoy0sqvCQdnDlsPgJo`(f0, p1)
    }

    /** LinkResolver for Markwon */
    override fun resolve(view: View, link: String) {
        f0(link)
    }
}
