/*
 * Routes incoming deep links through the injected deep-link handler and router manager, but only
 * once the user is authenticated. handleDeepLink first maps a link straight to routes. Failing
 * that, it resolves the target of an http link on the main scope; for a signed-out user it parks
 * the link in the handler instead. onReceiveDeepLink only maps a link to routes without
 * navigating, and it resolves Firebase dynamic links first.
 */
package com.syvevex.games.android.util.links

import androidx.core.net.toUri
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase
import com.syvevex.mobile.consumer.common.domain.GetAuthStateUseCase
import com.syvevex.mobile.consumer.common.ui.auth.AuthViewModel
import com.syvevex.mobile.consumer.common.ui.routing.DeepLinkHandler
import com.syvevex.mobile.consumer.common.ui.routing.Route
import com.syvevex.mobile.consumer.common.ui.routing.RouterManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class LinkHelper : KoinComponent {
    /**
     * Holds the single tracking-link lookup in flight. A new lookup cancels the old one, so only
     * the latest link can navigate.
     */
    var brazeLinkJob: Job? = null

    val deepLinkHandler: DeepLinkHandler by inject()

    private val router: RouterManager by inject()

    private val authViewModel: AuthViewModel by inject()

    val mainScope: CoroutineScope = MainScope()

    fun handleDeepLink(deepLink: String) {
        // The auth state is checked at call time, and a signed-out user's link replaces any link
        // already pending.
        if (authViewModel.authManager.currentAuthState is GetAuthStateUseCase.Result.Authenticated) {
            val routes = deepLinkHandler.onReceiveDeepLink(deepLink)
            if (routes != null) {
                router.navigate(routes)
            } else if (deepLink.startsWith("http")) {
                // A web link that no pattern names may be a tracking link (Braze's click
                // tracking): it is routed by the link it redirects to, if any.
                brazeLinkJob?.cancel()
                // The lookup runs on the main scope, and nothing navigates if the redirect target
                // is null or matches no route.
                brazeLinkJob = mainScope.launch {
                    deepLinkHandler.getBrazeOriginalLink(deepLink)
                        ?.let { deepLinkHandler.onReceiveDeepLink(it) }
                        ?.let { router.navigate(it) }
                }
            }
        } else {
            // Keep the link until the user is authenticated.
            deepLinkHandler._pendingDeepLink = deepLink
        }
    }

    /**
     * Returns null when the handler matches no route, or when resolving a dynamic link throws.
     */
    suspend fun onReceiveDeepLink(link: String): List<Route>? {
        return if (deepLinkHandler.isFirebaseDynamicLink(link)) {
            try {
                // Resolve the dynamic link to its target deep link before routing it
                val data = Firebase.dynamicLinks.getDynamicLink(link.toUri()).await()
                deepLinkHandler.onReceiveDeepLink(data.link.toString())
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else {
            deepLinkHandler.onReceiveDeepLink(link)
        }
    }
}
