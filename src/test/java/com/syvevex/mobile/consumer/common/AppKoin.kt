package com.syvevex.mobile.consumer.common

import com.syvevex.mobile.consumer.common.data.repositories.CommonEnvironmentRepository
import com.syvevex.mobile.consumer.common.data.repositories.SoftwareAndroidKeyStore
import com.syvevex.mobile.consumer.common.data.repositories.repositoryModule
import com.syvevex.mobile.consumer.common.di.SingletonProviderImpl
import com.syvevex.mobile.consumer.common.domain.GetAuthStateUseCase
import com.syvevex.mobile.consumer.common.domain.GetAuthorizeUrlUseCase
import com.syvevex.mobile.consumer.common.domain.SetCodeVerifierUseCase
import com.syvevex.mobile.consumer.common.domain.domainModule
import com.syvevex.mobile.consumer.common.manager.commonManagerModule
import com.syvevex.mobile.consumer.common.network.api.standInEnvironment
import com.syvevex.mobile.consumer.common.network.apiModule
import com.syvevex.mobile.consumer.common.ui.platformUIModule
import com.syvevex.mobile.consumer.common.ui.routing.RoutingModuleKt
import com.syvevex.stubs.StubServer
import android.os.Looper
import io.ktor.http.Url
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sun.misc.Unsafe

/**
 * Starts Koin with the modules the app starts; only the environment list is the stand-in's at
 * [base] instead of the asset's.
 */
fun startAppKoin(base: String) {
    SoftwareAndroidKeyStore.install()
    allowPatchRequests()
    startKoin {
        androidContext(RuntimeEnvironment.getApplication())
        modules(
            apiModule, repositoryModule, commonModule, androidModule, commonManagerModule, domainModule, platformUIModule,
            RoutingModuleKt.routingModule,
            module { single<CommonEnvironmentRepository> { object : CommonEnvironmentRepository() { override fun getEnvironments() = listOf(standInEnvironment(base)) } } },
        )
    }
}

/**
 * A device's HttpURLConnection sends PATCH; the JDK's, which the ktor Android engine gets under
 * Robolectric, refuses it ("Invalid HTTP method"). This adds PATCH to the JDK's list of methods.
 */
@Suppress("UNCHECKED_CAST")
internal fun allowPatchRequests() {
    // theUnsafe is the JDK's single private instance, so it is read by reflection.
    val unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as Unsafe
    // methods is a static final array, which Field.set cannot change, so it is written through
    // Unsafe by base and offset.
    val field = HttpURLConnection::class.java.getDeclaredField("methods")
    val base = unsafe.staticFieldBase(field)
    val offset = unsafe.staticFieldOffset(field)
    val methods = unsafe.getObject(base, offset) as Array<String>
    // Checked first, so repeated calls, one per launch, add PATCH only once.
    if ("PATCH" !in methods) unsafe.putObject(base, offset, methods + "PATCH")
}

/** Forgets the session (the key store outlives a test), stops Koin and the stand-in. */
fun stopAppKoin(server: StubServer) {
    // The key store outlives the test. Without this, the next start would be signed in.
    runBlocking { SingletonProviderImpl.instance.getEncryptedKeyValueRepository().clearAuthKeys() }
    stopKoin()
    server.stop()
}

/**
 * Signs in as the app does: the authorize URL, the code the stand-in redirects back with, then the
 * auth-state load that exchanges it.
 */
suspend fun signIn(): GetAuthStateUseCase.Result {
    val form = GetAuthorizeUrlUseCase().run(GetAuthorizeUrlUseCase.Param(createAccount = false))
    SetCodeVerifierUseCase().run(form.codeVerifier)
    val page = URL(form.url).openConnection() as HttpURLConnection
    // Redirects are not followed: the Location header is the callback carrying state and code.
    page.instanceFollowRedirects = false
    val back = Url(page.getHeaderField("Location"))
    // Both state and code must be present, and !! throws if the callback lacks either.
    return GetAuthStateUseCase().run(GetAuthStateUseCase.Param(back.parameters["state"]!!, back.parameters["code"]!!))
}

/** Runs the main looper until [done] holds; fails after ten seconds. */
fun await(done: () -> Boolean) {
    // Wall clock, because idle() does not move the looper's clock.
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        // Checked only while done() is false, so a condition that is already true never fails,
        // however late.
        check(System.currentTimeMillis() < end) { "not reached in 10 s" }
        // Unlike runUntil, this runs only the messages already due. Delayed ones stay pending.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}
