/*
 * Keeps the user id, access and refresh tokens and a code verifier in memory, backed by keys in
 * the inherited settings store. Every getter returns the cached field if set, otherwise reads the
 * stored string and caches it. Every setter updates the field and the stored key together. All
 * reads and writes run inside the inherited repositoryContext.
 */
package com.syvevex.mobile.consumer.common.data.repositories

import com.russhwolf.settings.Settings
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent

class EncryptedKeyValueRepositoryImpl(
    settings: Settings
) : KeyValueRepositoryImpl(settings), KeyValueRepository {
    /**
     * Null means not yet read or nothing stored, so a getter reads storage again on each call
     * until a value exists.
     */
    private var sessionToken: String? = null
    private var refreshToken: String? = null
    private var codeVerifier: String? = null
    private var userId: String? = null

    suspend fun clearAuthKeys() {
        // Each field and key pair is cleared in its own context switch, so the four pairs are
        // cleared one after another, not as one step.
        withContext(repositoryContext) {
            userId = null
            delete("KEY_USER_ID")
        }

        withContext(repositoryContext) {
            refreshToken = null
            delete("KEY_REFRESH_TOKEN")
        }

        withContext(repositoryContext) {
            sessionToken = null
            delete("KEY_SESSION_TOKEN")
        }

        withContext(repositoryContext) {
            codeVerifier = null
            delete("KEY_CODE_VERIFIER")
        }
    }

    suspend fun getUserId(): String? = withContext(repositoryContext) {
        // The also block runs only on a cache miss, and a missing stored value leaves the field
        // null.
        userId ?: getString("KEY_USER_ID")
            .also { userId = it }
    }

    suspend fun setUserId(userId: String?) {
        withContext(repositoryContext) {
            this@EncryptedKeyValueRepositoryImpl.userId = userId

            // Unlike the other setters, this one accepts null, which removes the key, and it
            // writes through settings directly rather than setString.
            when (userId) {
                null -> settings.remove("KEY_USER_ID")
                else -> settings.putString("KEY_USER_ID", userId)
            }
        }
    }

    suspend fun getAccessToken(): String? = withContext(repositoryContext) {
        sessionToken ?: getString("KEY_SESSION_TOKEN")
            .also { sessionToken = it }
    }

    suspend fun setAccessToken(accessToken: String) {
        withContext(repositoryContext) {
            sessionToken = accessToken
            setString("KEY_SESSION_TOKEN", accessToken)
        }
    }

    suspend fun getRefreshToken(): String? = withContext(repositoryContext) {
        refreshToken ?: getString("KEY_REFRESH_TOKEN")
            .also { refreshToken = it }
    }

    suspend fun setRefreshToken(refreshToken: String) {
        withContext(repositoryContext) {
            this@EncryptedKeyValueRepositoryImpl.refreshToken = refreshToken
            setString("KEY_REFRESH_TOKEN", refreshToken)
        }
    }

    suspend fun clearTokens() {
        // Clears only the two tokens. The user id and code verifier stay in place.
        withContext(repositoryContext) {
            sessionToken = null
            delete("KEY_SESSION_TOKEN")
            refreshToken = null
            delete("KEY_REFRESH_TOKEN")
        }
    }

    suspend fun getCodeVerifier(): String? = withContext(repositoryContext) {
        codeVerifier ?: getString("KEY_CODE_VERIFIER")
            .also { codeVerifier = it }
    }

    suspend fun setCodeVerifier(codeVerifier: String) {
        withContext(repositoryContext) {
            this@EncryptedKeyValueRepositoryImpl.codeVerifier = codeVerifier
            setString("KEY_CODE_VERIFIER", codeVerifier)
        }
    }

    suspend fun clearCodeVerifier() {
        withContext(repositoryContext) {
            codeVerifier = null
            delete("KEY_CODE_VERIFIER")
        }
    }

    /**
     * Overridden as a no-op, so a call on this instance runs none of the base class's clearing.
     */
    override suspend fun clearRemovedData() {
        // do nothing
    }

    companion object : KoinComponent
}
