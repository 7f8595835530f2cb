package com.syvevex.games.android.ui.main

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.syvevex.mobile.consumer.common.data.repositories.SoftwareAndroidKeyStore
import com.syvevex.mobile.consumer.common.di.SingletonProviderImpl
import com.syvevex.mobile.consumer.common.ui.routing.Route
import com.syvevex.stubs.StubServer
import java.io.File
import java.net.BindException
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor
import com.syvevex.mobile.consumer.common.allowPatchRequests
import com.syvevex.mobile.consumer.common.domain.GetAuthStateUseCase
import com.syvevex.mobile.consumer.common.signIn
import kotlinx.coroutines.runBlocking
import androidx.compose.runtime.CompositionLocal
import org.koin.compose.LocalKoinApplication
import org.koin.compose.LocalKoinScope
import org.junit.rules.ExternalResource
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowView

/**
 * Starts the app the way Android does, under Robolectric: App (Koin, analytics) is already created
 * by Robolectric from the manifest; this installs the software AndroidKeyStore the encrypted
 * settings need, starts the stand-in server on the port environments.json names, and launches
 * MainActivity.
 */
object StartHarness {
    /** The stand-in on 127.0.0.1:8089, or null when one already runs there (it is used as it is). */
    fun startStandIn(): StubServer? =
        try {
            StubServer(8089).start()
        } catch (e: BindException) {
            null
        }

    /** The launched activity's controller, which hands it later intents (onNewIntent). */
    lateinit var controller: ActivityController<MainActivity>
    private var launched: ActivityController<MainActivity>? = null

    /**
     * A test through MainActivity: starts the stand-in before it ([server]); after it, destroys the
     * launched activity and runs the main looper a while, then stops the stand-in, forgets the session
     * and stops Koin. Robolectric empties the main looper after each test, while compose's
     * AndroidUiDispatcher.Main, one for every test of the JVM, posts its dispatch there once and waits
     * for it: a post dropped that way (a screen still busy at the test's end) left it waiting for ever,
     * and nothing composed or drew in the later tests.
     */
    class StandIn : ExternalResource() {
        var server: StubServer? = null

        override fun before() {
            server = startStandIn()
        }

        override fun after() {
            launched?.close()
            launched = null
            runUntil(Duration.ofSeconds(1)) { false }
            server?.stop()
            runBlocking { SingletonProviderImpl.instance.getEncryptedKeyValueRepository().clearAuthKeys() }
            stopKoin()
        }
    }

    /**
     * Launches MainActivity, with [intent] as the intent that started it when given. Robolectric
     * (API 33-36) runs no draw pass unless asked to, while compose views measure and place their
     * changed nodes in the draw pass that their invalidate() asks for; without it, a changed screen
     * keeps its new nodes at zero size and lazy lists compose no new items.
     */
    fun launch(intent: Intent? = null): MainActivity {
        ShadowView.setUseRealDrawTraversals(true)
        SoftwareAndroidKeyStore.install()
        allowPatchRequests()
        useCurrentKoinInCompose()
        repostComposeDispatch()
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        launched = controller
        return controller.get()
    }

    /** Signs in against the stand-in the way the app does, then launches: a start with a stored session. */
    fun launchSignedIn(intent: Intent? = null): MainActivity {
        SoftwareAndroidKeyStore.install()
        allowPatchRequests()
        check(runBlocking { signIn() } == GetAuthStateUseCase.Result.Authenticated)
        return launch(intent)
    }

    /**
     * Compose's main dispatcher, one for the JVM, posts its dispatch to the main looper once and
     * waits for it to run; Robolectric empties that looper after each test, so a dispatch that a
     * test left pending would never run and no later launch would compose. It is posted again.
     */
    private fun repostComposeDispatch() {
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        fun field(name: String) = AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }
        val callback = field("dispatchCallback").get(dispatcher)
        if (field("scheduledTrampolineDispatch").getBoolean(dispatcher)) (field("handler").get(dispatcher) as Handler).post(callback as Runnable)
        if (field("scheduledFrameDispatch").getBoolean(dispatcher)) dispatcher.choreographer.postFrameCallback(callback as Choreographer.FrameCallback)
    }

    /**
     * koin-compose keeps the Koin and root scope it first saw as the composition locals' defaults;
     * a later test's App starts a new Koin, so those defaults are pointed at the current one.
     */
    private fun useCurrentKoinInCompose() {
        val defaults = mapOf(
            LocalKoinApplication to lazy { GlobalContext.get() },
            LocalKoinScope to lazy { GlobalContext.get().getScope("_root_") },
        )
        for ((local, value) in defaults) {
            val holder = CompositionLocal::class.java.getDeclaredField("defaultValueHolder")
                .apply { isAccessible = true }.get(local)
            holder.javaClass.getDeclaredField("current\$delegate").apply { isAccessible = true }.set(holder, value)
        }
    }

    /**
     * Runs the main looper, frames included, while the network calls run on their own threads,
     * until [done] holds or [timeout] passes; returns whether it held.
     */
    fun runUntil(timeout: Duration = Duration.ofSeconds(30), done: () -> Boolean): Boolean {
        val end = System.nanoTime() + timeout.toNanos()
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    /** The first screen: the route shown once the splash has gone. */
    fun awaitFirstScreen(activity: MainActivity): Route? {
        runUntil { activity.router.currentRoute().let { it != null && it !is Route.Splash } }
        return activity.router.currentRoute()
    }

    /** Every text that the compose views of the window show. */
    fun texts(activity: MainActivity): List<String> {
        val out = mutableListOf<String>()
        fun walk(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.let { out += it.joinToString("") }
            node.children.forEach { walk(it) }
        }
        fun views(view: View) {
            if (view is ViewRootForTest) walk(view.semanticsOwner.unmergedRootSemanticsNode)
            if (view is ViewGroup) for (i in 0 until view.childCount) views(view.getChildAt(i))
        }
        views(activity.window.decorView)
        return out
    }

    fun awaitText(activity: MainActivity, text: String): Boolean = runUntil { text in texts(activity) }

    /**
     * Clicks, as a tap does, the first clickable compose node whose text (with the texts merged into
     * it) starts with [text], looking at the topmost compose view (a dialog's) first; returns
     * whether there was one.
     */
    fun click(activity: MainActivity, text: String): Boolean {
        val node = nodes(activity, topmostFirst = true) {
            it.config.getOrNull(SemanticsActions.OnClick) != null && it.textStartsWith(text)
        }.firstOrNull() ?: return false
        node.tap()
        return true
    }

    /** The top bar's clickable pictures, from its start: the avatar (or back arrow), the search icon. */
    fun barIcons(activity: MainActivity): List<SemanticsNode> {
        val barHeight = 56 * activity.resources.displayMetrics.density
        return nodes(activity) {
            it.config.getOrNull(SemanticsActions.OnClick) != null && it.config.getOrNull(SemanticsProperties.Text) == null &&
                it.boundsInWindow.left >= 0 && it.boundsInWindow.bottom in 1f..barHeight
        }
    }

    /** Opens the drawer by the top bar's avatar, the bar's first clickable picture; false when none shows. */
    fun openDrawer(activity: MainActivity): Boolean {
        val avatar = barIcons(activity).firstOrNull() ?: return false
        avatar.tap()
        return true
    }

    /** The window's decor view, drawn. */
    fun bitmap(activity: MainActivity): Bitmap {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /** Draws the window's decor view into [file] as a PNG. */
    fun screenshot(activity: MainActivity, file: File) {
        val bitmap = bitmap(activity)
        file.absoluteFile.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

/**
 * The compose nodes of the window, merged as a tap sees them, that [match]: in drawing order, or
 * with the topmost compose view's (a dialog's) first when [topmostFirst].
 */
fun StartHarness.nodes(activity: MainActivity, topmostFirst: Boolean = false, match: (SemanticsNode) -> Boolean): List<SemanticsNode> =
    nodesUnder(listOf(activity.window.decorView), topmostFirst, match).map { it.second }

/** The merged compose nodes under [roots] that [match], each with its compose view. */
private fun nodesUnder(roots: List<View>, topmostFirst: Boolean, match: (SemanticsNode) -> Boolean): List<Pair<View, SemanticsNode>> {
    val out = mutableListOf<Pair<View, SemanticsNode>>()
    fun walk(view: View, node: SemanticsNode) {
        if (match(node)) out += view to node
        node.children.forEach { walk(view, it) }
    }
    fun views(view: View) {
        if (view is ViewRootForTest) walk(view, view.semanticsOwner.rootSemanticsNode)
        if (view is ViewGroup) (0 until view.childCount).let { if (topmostFirst) it.reversed() else it }.forEach { views(view.getChildAt(it)) }
    }
    roots.forEach { views(it) }
    return out
}

/** Taps the node as a click does: runs its click action. */
fun SemanticsNode.tap() {
    config[SemanticsActions.OnClick].action?.invoke()
}

/** Types [text] into the [index]th text field, once it shows. */
fun StartHarness.type(activity: MainActivity, text: String, index: Int = 0) {
    fun fields() = nodes(activity) { it.config.getOrNull(SemanticsActions.SetText) != null }
    runUntil { fields().size > index }
    val field = fields()[index]
    field.config[SemanticsActions.SetText].action?.invoke(androidx.compose.ui.text.AnnotatedString(text))
}

/**
 * The compose nodes of every window, dialogs' and popups' too, merged as a tap sees them, that
 * [match], each with its compose view; the topmost window's come last.
 */
fun StartHarness.nodesInWindows(match: (SemanticsNode) -> Boolean): List<Pair<View, SemanticsNode>> =
    nodesUnder(android.view.WindowManagerGlobal.getInstance().windowViews, false, match)

private fun SemanticsNode.textStartsWith(text: String) =
    config.getOrNull(SemanticsProperties.Text)?.joinToString("")?.startsWith(text) == true

/**
 * Clicks, as a tap does, the clickable node whose text starts with [text], the topmost window's
 * first; returns whether there was one.
 */
fun StartHarness.clickInWindows(text: String): Boolean {
    val node = nodesInWindows { it.config.getOrNull(SemanticsActions.OnClick) != null && it.textStartsWith(text) }
        .lastOrNull()?.second ?: return false
    node.tap()
    return true
}

/**
 * Long-presses, as a finger does (down, held past the long-press timeout, up), the node whose text
 * starts with [text], once its scrolling parent has brought it toward its middle; returns whether
 * there was one.
 */
fun StartHarness.longPress(text: String): Boolean {
    val node = nodesInWindows { it.textStartsWith(text) }.lastOrNull()?.second ?: return false
    generateSequence(node.parent) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.ScrollBy) != null }?.let {
        it.config[SemanticsActions.ScrollBy].action?.invoke(0f, node.positionInRoot.y - it.boundsInRoot.center.y)
        runUntil(Duration.ofMillis(200)) { false }
    }
    val (view, shown) = nodesInWindows { it.textStartsWith(text) }.last()
    val at = shown.boundsInRoot.center
    val down = android.os.SystemClock.uptimeMillis()
    view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, at.x, at.y, 0))
    runUntil(Duration.ofMillis(3L * android.view.ViewConfiguration.getLongPressTimeout())) { false }
    view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, at.x, at.y, 0))
    return true
}
