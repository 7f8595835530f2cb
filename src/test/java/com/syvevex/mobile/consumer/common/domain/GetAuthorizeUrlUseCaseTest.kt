/*
 * Builds the sign-in URL with GetAuthorizeUrlUseCase and stores its code verifier through
 * SetCodeVerifierUseCase. It then reads the verifier back from the encrypted key-value repository,
 * checks the URL's fixed parameters, and recomputes the challenge from the stored value.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.repositories.startSettingsKoin
import com.syvevex.mobile.consumer.common.di.SingletonProviderImpl
import io.ktor.http.Url
import java.security.MessageDigest
import java.util.Base64
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/**
 * The sign-in URL sits at the environment's SSO authorize page with its client id, callback and a
 * fresh state, and its S256 challenge is that of the verifier the app stores for the exchange.
 */
@RunWith(RobolectricTestRunner::class)
class GetAuthorizeUrlUseCaseTest {
    @Before
    fun start() = startSettingsKoin()

    @After
    fun stop() = stopKoin()

    @Test
    fun authorizeUrlCarriesClientCallbackStateAndChallengeOfStoredVerifier() = runBlocking {
        val result = GetAuthorizeUrlUseCase().run(GetAuthorizeUrlUseCase.Param(createAccount = false))
        // The verifier has to be stored before the next line can read it back.
        SetCodeVerifierUseCase().run(params = result.codeVerifier)
        val stored = SingletonProviderImpl.instance.getEncryptedKeyValueRepository().getCodeVerifier()!!

        val url = Url(result.url)
        // This address comes from AndroidEnvironmentRepository's environment in tests.
        assertEquals("http://127.0.0.1:8089/sso/authorize", result.url.substringBefore('?'))
        assertEquals("games-android", url.parameters["client_id"])
        assertEquals("syvevexgames://authorize", url.parameters["redirect_uri"])
        assertEquals("S256", url.parameters["code_challenge_method"])
        // S256 means SHA-256 of the verifier's bytes, encoded as URL-safe Base64 without padding.
        // Building it from the stored value shows the URL and the stored verifier belong together.
        val challenge = Base64.getUrlEncoder().withoutPadding()
            .encodeToString(MessageDigest.getInstance("SHA-256").digest(stored.toByteArray()))
        assertEquals(challenge, url.parameters["code_challenge"])

        // A second call must produce both a new state and a new verifier.
        val next = GetAuthorizeUrlUseCase().run(GetAuthorizeUrlUseCase.Param(createAccount = false))
        assertNotEquals(url.parameters["state"], Url(next.url).parameters["state"])
        assertNotEquals(result.codeVerifier, next.codeVerifier)
    }
}
