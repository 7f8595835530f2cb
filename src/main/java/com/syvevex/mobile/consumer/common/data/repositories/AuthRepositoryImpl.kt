package com.syvevex.mobile.consumer.common.data.repositories

import com.syvevex.mobile.consumer.common.data.models.ApiError
import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.domain.UseCase
import com.syvevex.mobile.consumer.common.network.api.CrossFitApi
import com.syvevex.mobile.consumer.common.network.responses.TokenResponse
import org.koin.core.component.inject

/**
 * Sign-in requests at the SSO: the code exchange, the signed-in handoff of a link and the
 * sign-out. Left holds the result, Right the error.
 */
class AuthRepositoryImpl : UseCase() {
    /**
     * Resolved lazily from Koin on first use, so Koin must be started before the first call, not
     * before construction.
     */
    private val api by inject<CrossFitApi>()

    /**
     * Exchanges the authorization code; codeVerifier must be the one whose challenge was sent
     * when authorizing.
     */
    suspend fun getToken(code: String, codeVerifier: String): Either<TokenResponse, ApiError> =
        api.getToken(code, codeVerifier)

    /**
     * A URL that opens destinationUrl already signed in.
     */
    suspend fun getAuthenticatedUrl(destinationUrl: String): Either<String, ApiError> =
        api.getAuthenticatedUrl(destinationUrl)

    /**
     * Ends the session of the given access token at the SSO.
     */
    suspend fun logout(accessToken: String): Either<Unit, ApiError> = api.logout(accessToken)
}
