/*
 * Starts the app's Koin graph against a StubServer before each test and stops both afterwards.
 * Each test signs in, then alters the tokens in the encrypted key-value repository so that the
 * next user request meets an expired access token. The checks then look at what the refresh path
 * leaves behind: new tokens after a successful refresh, cleared tokens and a signed-out state
 * after a refused one, and a refresh lock that is free again after a cancelled refresh.
 */
package com.syvevex.mobile.consumer.common.manager

import com.syvevex.mobile.consumer.common.di.SingletonProviderImpl
import com.syvevex.mobile.consumer.common.domain.GetAuthStateUseCase
import com.syvevex.mobile.consumer.common.domain.GetUserUseCase
import com.syvevex.mobile.consumer.common.signIn
import com.syvevex.mobile.consumer.common.startAppKoin
import com.syvevex.mobile.consumer.common.stopAppKoin
import com.syvevex.stubs.StubServer
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/**
 * Sign-in against the stand-in, then the bearer client's handling of a 401: AuthManager refreshes
 * the token at the token endpoint and the request goes again; a refused refresh signs out.
 */
@RunWith(RobolectricTestRunner::class)
class SessionTest {
    /**
     * Port 0 lets the server take any free port, and its baseUrl is passed to startAppKoin, so the
     * server has to start before the graph.
     */
    private val server = StubServer(0)

    @Before
    fun start() = startAppKoin(server.start().baseUrl)

    @After
    fun stop() = stopAppKoin(server)

    private suspend fun tokens() = SingletonProviderImpl.instance.getEncryptedKeyValueRepository()

    @Test
    fun signInStoresTheSessionAndAnExpiredAccessTokenIsRefreshed() = runBlocking {
        assertEquals(GetAuthStateUseCase.Result.Authenticated, signIn())
        assertEquals("2001", tokens().getUserId())
        val refresh = tokens().getRefreshToken()
        // Overwriting the stored access token forces the next request through the refresh path.
        tokens().setAccessToken("expired")

        val user = GetUserUseCase()("2001") as GetUserUseCase.Result.Success
        assertEquals("2001", user.user.id)
        assertNotEquals("expired", tokens().getAccessToken())
        // The stand-in's refresh tokens are good once, so the new one was stored as well.
        assertNotEquals(refresh, tokens().getRefreshToken())
    }

    @Test
    fun aRefusedRefreshSignsOut() = runBlocking {
        signIn()
        tokens().setAccessToken("expired")
        // With the refresh token also replaced, the refresh is expected to fail, and both stored
        // tokens are expected to be cleared.
        tokens().setRefreshToken("revoked")

        assertEquals(GetUserUseCase.Result.Error, GetUserUseCase()("2001"))
        assertNull(tokens().getAccessToken())
        assertNull(tokens().getRefreshToken())
        assertEquals(GetAuthStateUseCase.Result.NotAuthenticated, GetAuthStateUseCase().run(GetAuthStateUseCase.Param("", "")))
    }

    @Test
    fun aRefreshCancelledOnItsWayLeavesTheNextRefreshFree() = runBlocking {
        signIn()
        tokens().setAccessToken("expired")
        // Cancelled at its first suspension, while it holds the refresh lock.
        launch(start = CoroutineStart.UNDISPATCHED) { GlobalContext.get().get<AuthManager>().refreshAccessToken() }.cancelAndJoin()

        // The timeout turns a refresh lock that was never released into a test failure instead of
        // a hang.
        val user = withTimeout(10_000) { GetUserUseCase()("2001") } as GetUserUseCase.Result.Success
        assertEquals("2001", user.user.id)
    }
}
