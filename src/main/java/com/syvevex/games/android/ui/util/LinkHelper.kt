/*
 * Passes an incoming link string to the DeepLinkHandler obtained from Koin and returns that
 * handler's result; a Firebase dynamic link is first resolved through Firebase Dynamic Links,
 * suspending until the lookup finishes, and its target link is routed instead.
 */
package com.syvevex.games.android.ui.util

import androidx.core.net.toUri

import com.syvevex.mobile.consumer.common.ui.routing.DeepLinkHandler
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase

import kotlinx.coroutines.tasks.await

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class LinkHelper : KoinComponent {
    val deepLinkHandler: DeepLinkHandler = get()

    suspend fun onReceiveDeepLink(link: String): List<*>? {
        return if (deepLinkHandler.isFirebaseDynamicLink(link)) {
            try {
                // Resolve the dynamic link to its target deep link before routing it
                val data = Firebase.dynamicLinks.getDynamicLink(link.toUri()).await()
                deepLinkHandler.onReceiveDeepLink(data.link.toString())
            } catch (e: Exception) {
                e.printStackTrace()
                // Any exception thrown while resolving or routing is printed and turns the result
                // into null.
                null
            }
        } else {
            deepLinkHandler.onReceiveDeepLink(link)
        }
    }
}
