/*
 * Connects the UI to authentication. It resolves an authenticated form of a url in the background
 * and hands it to a callback, and it forwards sign-out to the auth manager.
 */
package com.syvevex.mobile.consumer.common.ui.auth

import com.syvevex.mobile.consumer.common.domain.EnvironmentsUseCase
import com.syvevex.mobile.consumer.common.domain.GetAuthenticatedUrlUseCase
import com.syvevex.mobile.consumer.common.manager.AuthManager
import com.syvevex.mobile.consumer.common.ui.base.CommonViewModel
import kotlinx.coroutines.Job
import org.koin.core.component.inject

class AuthViewModel : CommonViewModel() {

    val authManager by inject<AuthManager>()
    private val getAuthenticatedUrlUseCase by inject<GetAuthenticatedUrlUseCase>()
    private val environmentsUseCase by inject<EnvironmentsUseCase>()

    var getAuthenticatedUrlJob: Job? = null

    fun getAuthenticatedUrl(original: String, onSuccess: (String) -> Unit) {
        getAuthenticatedUrlJob?.cancel()
        // A new request cancels the pending one. When the use case returns null, the callback gets
        // the original url, so a run that completes always calls it. The callback runs on the
        // default dispatcher, not the main thread.
        getAuthenticatedUrlJob = launch(dispatchers.default) {
            val authenticatedUrl = getAuthenticatedUrlUseCase(original)
            onSuccess(authenticatedUrl ?: original)
        }
    }

    /**
     * Signs out through the auth manager, which clears the stored session.
     */
    fun logout() {
        authManager.logout()
    }

}
