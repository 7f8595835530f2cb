package com.syvevex.games.android.ui.main

import android.app.DatePickerDialog
import android.content.DialogInterface
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.syvevex.games.android.App
import com.syvevex.mobile.consumer.common.ui.routing.Route
import com.syvevex.stubs.s
import java.time.Duration
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The Workout tab from a signed-in start: another day picked in the calendar, its comments (post,
 * reply, report) as the stand-in keeps them, and a home WOD card saved, then removed with Undo.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = App::class)
class MainActivityFitnessTest {
    @get:Rule
    val standIn = StartHarness.StandIn()
    private val store get() = standIn.server!!.store

    private fun clickables(activity: MainActivity) =
        StartHarness.nodes(activity) { it.config.getOrNull(SemanticsActions.OnClick) != null }

    /**
     * The comment box's send icon: the clickable image with an empty description beside the text
     * field (the closed drawer, composed off the screen's left edge, has such images too).
     */
    private fun send(activity: MainActivity) {
        val box = StartHarness.nodes(activity) { it.config.getOrNull(SemanticsActions.SetText) != null }.first().boundsInWindow
        clickables(activity).last {
            it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("") &&
                it.boundsInWindow.left >= 0 && it.boundsInWindow.center.y in box.top..box.bottom
        }.tap()
    }

    @Test
    fun anotherDaysCommentsArePostedRepliedToAndReported() {
        val activity = StartHarness.launchSignedIn()
        assertTrue(StartHarness.awaitFirstScreen(activity) is Route.Home)
        StartHarness.click(activity, "Workout")
        assertTrue(StartHarness.texts(activity).toString(), StartHarness.awaitText(activity, "Post score"))

        // Two days back in the calendar.
        StartHarness.click(activity, "WORKOUT OF THE DAY")
        val calendar = ShadowDialog.getLatestDialog() as DatePickerDialog
        val day = LocalDate.now().minusDays(2)
        calendar.updateDate(day.year, day.monthValue - 1, day.dayOfMonth)
        calendar.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val label = day.format(DateTimeFormatter.ofPattern("EEEE, MMMM d")).uppercase()
        assertTrue(StartHarness.texts(activity).toString(), StartHarness.awaitText(activity, label))
        assertTrue(StartHarness.texts(activity).contains("Jump to today"))

        StartHarness.click(activity, "Post score")
        assertTrue(StartHarness.texts(activity).toString(), StartHarness.awaitText(activity, "No comments yet"))
        // An empty comment is not sent.
        send(activity)
        // Until the screen has its signed-in user a send posts nothing and clears the box, so the
        // comment is typed and sent again until it shows. A frame passes between typing and sending,
        // as it does for a user: a field that never drew the typed text ignores the same text again.
        assertTrue(StartHarness.texts(activity).toString(), StartHarness.runUntil {
            "Felt strong today" in StartHarness.texts(activity) || StartHarness.type(activity, "Felt strong today").let {
                StartHarness.runUntil(Duration.ofMillis(100)) { false }
                send(activity)
                false
            }
        })
        assertTrue(StartHarness.runUntil { store.comments.last().s("text") == "Felt strong today" })
        val posted = store.comments.last()
        assertEquals(listOf("Felt strong today", day.format(DateTimeFormatter.BASIC_ISO_DATE)), listOf(posted.s("text"), posted.s("tile")))
        // The screen clears the reply target when the post's answer (with the comment's id) arrives.
        StartHarness.runUntil(Duration.ofSeconds(2)) { false }

        assertTrue(StartHarness.click(activity, "Reply"))
        assertTrue(StartHarness.texts(activity).toString(), StartHarness.awaitText(activity, "Reply to"))
        StartHarness.type(activity, "Same here")
        send(activity)
        assertTrue(StartHarness.texts(activity).toString(), StartHarness.awaitText(activity, "Same here"))
        assertTrue(StartHarness.runUntil { store.comments.last().s("text") == "Same here" })
        val reply = store.comments.last()
        assertEquals(listOf("Same here", posted.s("id")), listOf(reply.s("text"), reply.s("parent")))
        // A reply's own Reply answers in its parent's thread.
        clickables(activity).last { it.config.getOrNull(SemanticsProperties.Text)?.joinToString("") == "Reply" }.tap()
        StartHarness.type(activity, "Me too")
        send(activity)
        assertTrue(StartHarness.texts(activity).toString(), StartHarness.awaitText(activity, "Me too"))
        assertTrue(StartHarness.runUntil { store.comments.last().s("text") == "Me too" })
        assertEquals(listOf("Me too", posted.s("id")), store.comments.last().let { listOf(it.s("text"), it.s("parent")) })

        // Report asks first; confirming it reports the comment.
        StartHarness.click(activity, "Report")
        assertTrue(StartHarness.awaitText(activity, "Report this comment?"))
        clickables(activity).last { it.config.getOrNull(SemanticsProperties.Text)?.joinToString("") == "Report" }.tap()
        assertTrue(StartHarness.runUntil { store.reviews.any { it.s("comment_id") == posted.s("id") } })

        // Opened again, the list holds the replies' ids; a reply's own Report reports that reply.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(StartHarness.awaitText(activity, "Post score"))
        StartHarness.click(activity, "Post score")
        assertTrue(StartHarness.texts(activity).toString(), StartHarness.awaitText(activity, "View replies (2)"))
        StartHarness.click(activity, "View replies (2)")
        assertTrue(StartHarness.awaitText(activity, "Same here"))
        clickables(activity).filter { it.config.getOrNull(SemanticsProperties.Text)?.joinToString("") == "Report" }[1].tap()
        assertTrue(StartHarness.awaitText(activity, "Report this comment?"))
        clickables(activity).last { it.config.getOrNull(SemanticsProperties.Text)?.joinToString("") == "Report" }.tap()
        assertTrue(StartHarness.runUntil { store.reviews.any { it.s("comment_id") == reply.s("id") } })
    }

    @Test
    fun aHomeWorkoutCardIsSavedThenRemovedWithUndo() {
        val activity = StartHarness.launchSignedIn()
        assertTrue(StartHarness.awaitFirstScreen(activity) is Route.Home)
        assertTrue(StartHarness.texts(activity).toString(), StartHarness.awaitText(activity, "WOD"))
        // Today's WOD card: its text, its comment count, then the save control.
        fun save() = clickables(activity).let { all ->
            all[all.indexOfFirst { it.config.getOrNull(SemanticsProperties.Text)?.joinToString("")?.startsWith("WOD") == true } + 2]
        }.tap()
        val today = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE)
        fun saved() = store.reactions.any { it.s("type") == "save" && it.s("object_id") == today }

        save()
        assertTrue(StartHarness.texts(activity).toString(), StartHarness.awaitText(activity, "Workout saved"))
        assertTrue(StartHarness.runUntil { saved() })
        assertTrue(StartHarness.runUntil { "Workout saved" !in StartHarness.texts(activity) })
        save()
        assertTrue(StartHarness.texts(activity).toString(), StartHarness.awaitText(activity, "Workout removed"))
        StartHarness.click(activity, "Undo")
        assertTrue(StartHarness.runUntil { "Workout removed" !in StartHarness.texts(activity) })
        assertTrue(saved())
        // Without Undo the removal goes through once the snackbar has gone.
        save()
        assertTrue(StartHarness.awaitText(activity, "Workout removed"))
        assertTrue(StartHarness.runUntil { !saved() })
    }
}
