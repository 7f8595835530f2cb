package com.syvevex.games.android

import com.syvevex.games.android.ui.main.StartHarness
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command (not one of the tests: its name is outside surefire's patterns, so it
 * runs only when asked for with -Dtest=StartApp). Starts the stand-in server on 127.0.0.1:8089
 * (or uses the one already there), launches App and MainActivity under Robolectric, waits for the
 * first screen, writes a PNG of the window to -Dstart.png (default target/start.png) and prints
 * the route it shows.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi", application = App::class)
class StartApp {
    @Test
    fun start() {
        // Nullable, so only a server started here is stopped at the end; one found already running
        // is left alone.
        val server = StartHarness.startStandIn()
        try {
            val activity = StartHarness.launch()
            val route = StartHarness.awaitFirstScreen(activity)
            // Lets the first screen load what it shows before the picture is taken.
            StartHarness.runUntil(java.time.Duration.ofSeconds(3)) { false }
            val png = File(System.getProperty("start.png") ?: "target/start.png")
            StartHarness.screenshot(activity, png)
            // The route is nullable, hence the safe calls: the output still prints when no first
            // screen came.
            println("route: ${route?.id} (${route?.javaClass?.name})")
            println("texts: ${StartHarness.texts(activity)}")
            println("screenshot: ${png.absolutePath}")
        } finally {
            server?.stop()
            // Koin's global context outlives the test. Stopping it lets App start its modules
            // again in a later run within the same JVM, where a second start would otherwise fail.
            stopKoin()
        }
    }
}
