/*
 * Builds a PKCE authorization-code sign-in URL for the current environment and returns it with the
 * plain code verifier, which the caller keeps for redeeming the returned code. Each call draws a
 * new verifier and a new state, so two calls never share them. The environment supplies the SSO
 * domain, client id and redirect URI.
 */
package com.syvevex.mobile.consumer.common.domain

import android.util.Base64
import com.syvevex.mobile.consumer.common.data.repositories.EnvironmentRepositoryImpl
import io.ktor.http.URLBuilder
import io.ktor.http.appendPathSegments
import java.security.MessageDigest
import java.security.SecureRandom

class GetAuthorizeUrlUseCase : UseCase() {

    private val environmentRepository by lazy { EnvironmentRepositoryImpl.instance }

    data class Param(val createAccount: Boolean)

    /**
     * Builds the sign-in URL at the active environment's SSO domain, with a random state and the
     * S256 challenge of a fresh code verifier.
     */
    fun run(params: Param): Result {
        val environment = environmentRepository.getCurrentEnvironment()
        /**
         * 32 random bytes encode to 43 unpadded Base64url characters, which is the minimum
         * verifier length PKCE allows.
         */
        val codeVerifier = randomUrlSafe(32)
        /**
         * S256 needs the Base64url form, without padding, of the SHA-256 digest of the ASCII
         * verifier, so BASE64_FLAGS is reused here.
         */
        val codeChallenge = Base64.encodeToString(
            MessageDigest.getInstance("SHA-256").digest(codeVerifier.toByteArray(Charsets.US_ASCII)),
            BASE64_FLAGS
        )
        val url = URLBuilder(environment.ssoDomain).apply {
            appendPathSegments("authorize")
            parameters.append("response_type", "code")
            parameters.append("client_id", environment.clientId)
            parameters.append("redirect_uri", environment.authorizeCallback)
            // 16 random bytes give a 22-character state.
            parameters.append("state", randomUrlSafe(16))
            parameters.append("code_challenge", codeChallenge)
            parameters.append("code_challenge_method", "S256")
            // The prompt parameter is added only when the caller asks to create an account.
            if (params.createAccount) parameters.append("prompt", "create")
        }.buildString()
        return Result(url, codeVerifier)
    }

    private fun randomUrlSafe(bytes: Int): String =
        Base64.encodeToString(ByteArray(bytes).also { SecureRandom().nextBytes(it) }, BASE64_FLAGS)

    data class Result(val url: String, val codeVerifier: String)

    private companion object {
        // URL-safe swaps + and / for - and _, and padding and line wrapping are dropped, so the
        // values can go into a query string unescaped.
        const val BASE64_FLAGS = Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
    }
}
