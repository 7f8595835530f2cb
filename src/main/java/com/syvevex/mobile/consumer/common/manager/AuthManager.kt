/*
 * Manages sign-in for the app. It builds the authorize URL and stores its code verifier, exchanges
 * the returned code for an auth state, refreshes access tokens and signs out. Every resulting
 * state goes to registered listeners. Work is launched in one supervisor scope on the default
 * dispatcher, while emitAuthState applies each state and calls listeners on the main dispatcher.
 * Refreshes are serialized by a mutex, and an unrecoverable refresh failure ends in a forced
 * logout that clears tokens and publishes NotAuthenticated.
 */
package com.syvevex.mobile.consumer.common.manager

import com.syvevex.mobile.consumer.common.CloudTools
import com.syvevex.mobile.consumer.common.DispatcherProviderImpl
import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.di.SingletonProvider
import com.syvevex.mobile.consumer.common.di.SingletonProviderImpl
import com.syvevex.mobile.consumer.common.domain.ClearPublicCachedDataUseCase
import com.syvevex.mobile.consumer.common.domain.CreateSessionUseCase
import com.syvevex.mobile.consumer.common.domain.GetAuthStateUseCase
import com.syvevex.mobile.consumer.common.domain.GetAuthorizeUrlUseCase
import com.syvevex.mobile.consumer.common.domain.LogoutUseCase
import com.syvevex.mobile.consumer.common.domain.SetCodeVerifierUseCase
import com.syvevex.mobile.consumer.common.network.api.CrossFitApi
import io.ktor.http.HttpStatusCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AuthManager : KoinComponent {
    /**
     * Source of the encrypted key-value repository that holds the access and refresh tokens.
     */
    private val singletonProvider: SingletonProvider = SingletonProviderImpl.instance

    private val dispatchers: DispatcherProviderImpl by inject()
    private val cloudTools: CloudTools by inject()
    private val createSessionUseCase: CreateSessionUseCase by inject()
    private val getAuthStateUseCase: GetAuthStateUseCase by inject()
    private val logoutUseCase: LogoutUseCase by inject()
    private val getAuthorizeUrlUseCase: GetAuthorizeUrlUseCase by inject()
    private val setCodeVerifierUseCase: SetCodeVerifierUseCase by inject()
    private val clearPublicCachedDataUseCase: ClearPublicCachedDataUseCase by inject()
    private val authAPI: CrossFitApi by inject()

    /**
     * SupervisorJob keeps a failed child from cancelling the scope, so later launches still run.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatchers.main)
    /**
     * Each job is kept so that a new call of the same kind cancels the one still running.
     */
    private var loadAuthStateJob: Job? = null
    private var createSessionJob: Job? = null
    private var logoutJob: Job? = null
    /**
     * Set when a load starts and reset at the end of that load's coroutine; it blocks loads whose
     * fromAuth is false.
     */
    private var loadingAuthState: Boolean = false

    /**
     * Last published state, written only on the main dispatcher and null until the first emit.
     */
    private var _currentAuthState: GetAuthStateUseCase.Result? = null
    val currentAuthState: GetAuthStateUseCase.Result? get() = _currentAuthState
    /**
     * True from initAuthFlow's coroutine until loadAuthState gets a result.
     */
    private val _authorizingState = MutableStateFlow(false)

    /**
     * Used as a set, so adding a listener twice keeps one entry.
     */
    private val listeners = mutableMapOf<Listener, Unit>()

    /**
     * Operación para desconexión por falta de sesión
     */
    suspend fun executeForceLogOut(message: String) {
        val repository = singletonProvider.getEncryptedKeyValueRepository()

        //Guardamos el error
        val errorMessage = "Force Logout, $message"
        val exception = Exception(errorMessage, Exception(errorMessage))

        // The error is logged before the tokens are cleared.
        cloudTools.errorLogger.recordError(errorMessage, exception)

        // Tokens are cleared here directly, because logout only launches its work and returns at
        // once.
        repository.clearTokens()

        //Cerramos sesión normalmente
        logout()
    }

    /**
     * The URL is returned right away, while the code verifier is stored later on the default
     * dispatcher, so it may not be saved yet when the caller opens the URL.
     */
    fun initAuthFlow(createAccount: Boolean): String {
        return getAuthorizeUrlUseCase.run(
            params = GetAuthorizeUrlUseCase.Param(createAccount)
        ).also { authForm ->
            scope.launch(dispatchers.default) {
                _authorizingState.value = true
                setCodeVerifierUseCase.run(params = authForm.codeVerifier)
            }
        }.url
    }

    fun loadAuthState(code: String, state: String, fromAuth: Boolean) {
        // Calls with fromAuth false are dropped while an authorization or a load is in progress.
        // For example, a false call made after initAuthFlow returns early. Calls with fromAuth
        // true always go ahead and cancel any running load.
        if (!fromAuth && (_authorizingState.value || loadingAuthState)) {
            return
        }

        loadingAuthState = true
        loadAuthStateJob?.cancel()
        loadAuthStateJob = scope.launch(dispatchers.default) {
            getAuthStateUseCase.run(
                params = GetAuthStateUseCase.Param(
                    state = state,
                    authCode = code
                )
            ).also { authState ->
                if (_authorizingState.value) {
                    _authorizingState.value = false
                }

                // The public cache is cleared before the new state is published.
                clearPublicCachedDataUseCase.run(params = Unit)

                //Notificamos cambio de state
                emitAuthState(authState)

                // emitAuthState only schedules the update on main, so listeners may run after this
                // flag is reset.
                loadingAuthState = false
            }
        }
    }

    /**
     * Returns the new access token on success. It returns null on an error response or when no
     * refresh token is stored. A caller that waited on another refresh gets whatever access token
     * is stored afterwards.
     */
    suspend fun refreshAccessToken(): String? {
        // Only the caller that wins tryLock performs the network refresh; concurrent callers fall
        // to the else branch and wait instead of issuing their own refresh with the same refresh
        // token. A throw or a cancellation before one of the unlocks below still frees the lock.
        val owner = Any()
        if (refreshingTokenMutex.tryLock(owner)) try {
            val repository = singletonProvider.getEncryptedKeyValueRepository()
            val refreshToken = repository.getRefreshToken()
            // A missing or empty refresh token forces a logout and returns null.
            if (refreshToken != null && refreshToken.isNotEmpty()) {
                when (val result = authAPI.refreshAccessToken(refreshToken)) {
                    is Either.Left -> {
                        val auth = result.value
                        repository.setAccessToken(auth.accessToken)
                        // The stored refresh token is replaced only when the response carries one;
                        // otherwise the old one stays.
                        if (auth.refreshToken != null) {
                            repository.setRefreshToken(auth.refreshToken)
                        }

                        refreshingTokenMutex.unlock()
                        return auth.accessToken
                    }
                    is Either.Right -> {
                        val error = result.value
                        // The lock is freed before the forced logout so that waiting callers are
                        // not held up by it. Codes other than 400, 401 and 403 keep the tokens and
                        // return null.
                        refreshingTokenMutex.unlock()
                        when (error.code) {
                            HttpStatusCode.Unauthorized.value, HttpStatusCode.Forbidden.value, HttpStatusCode.BadRequest.value -> {
                                executeForceLogOut("Refresh token failure, code: ${error.code}, message: ${error.message}")
                            }
                        }
                    }
                }
            } else {
                refreshingTokenMutex.unlock()
                executeForceLogOut("No refresh token, can't continue")
            }
        } finally {
            if (refreshingTokenMutex.holdsLock(owner)) refreshingTokenMutex.unlock(owner)
        } else {
            // Another refresh is running: wait for it and return its result
            refreshingTokenMutex.lock()
            refreshingTokenMutex.unlock()
            return getAccessToken()
        }

        return null
    }

    /**
     * One mutex shared by every refreshAccessToken call on this instance.
     */
    private val refreshingTokenMutex = Mutex()

    /**
     * Reads the stored access token, if there is any.
     */
    suspend fun getAccessToken(): String? =
        singletonProvider.getEncryptedKeyValueRepository().getAccessToken()

    /**
     * The access token the authenticated client sends, or null when signed out. After a refresh
     * it is the new one.
     */
    suspend fun getToken(): String? = getAccessToken()

    fun logout() {
        // Logout work runs in the background, and a repeated call cancels the earlier one.
        logoutJob?.cancel()
        logoutJob = scope.launch(dispatchers.default) {
            logoutUseCase.run(params = Unit)
            // Signed out: listeners take the app back to the sign-in landing.
            emitAuthState(GetAuthStateUseCase.Result.NotAuthenticated)
        }
    }

    /**
     * Publishes a new auth state on the main dispatcher.
     */
    private fun emitAuthState(authState: GetAuthStateUseCase.Result) {
        // Runs on main so that writes to _currentAuthState and listener calls all happen on one
        // thread.
        scope.launch(dispatchers.main) {
            _currentAuthState = authState
            // Iterating over a copy lets a listener add or remove listeners during its callback.
            listeners.keys.toList().forEach { it.onAuthStateChanged(authState) }
        }
    }

    fun addListener(listener: Listener) {
        listeners[listener] = Unit
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    interface Listener {
        fun onAuthStateChanged(authState: GetAuthStateUseCase.Result)
    }
}
