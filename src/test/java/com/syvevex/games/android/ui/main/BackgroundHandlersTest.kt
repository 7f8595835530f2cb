package com.syvevex.games.android.ui.main

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import androidx.startup.AppInitializer
import androidx.work.WorkManagerInitializer
import com.braze.push.NotificationTrampolineActivity
import com.google.firebase.messaging.RemoteMessage
import com.syvevex.games.android.App
import com.syvevex.games.android.managers.ReminderManager
import com.syvevex.games.android.services.CloudMessagingService
import com.syvevex.mobile.consumer.common.data.models.Reminder
import com.syvevex.mobile.consumer.common.data.repositories.CommonEnvironmentRepository
import com.syvevex.mobile.consumer.common.ui.routing.Route
import java.time.LocalDate
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.ZoneOffset
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * What reaches the app from outside its screens, through the program's own path: a schedule
 * reminder's alarm broadcast to ReminderBroadcastReceiver, whose notification opens the item, and
 * a push handed to CloudMessagingService, whose notification opens its link.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = App::class)
class BackgroundHandlersTest {
    @get:Rule
    val standIn = StartHarness.StandIn()
    private val app get() = RuntimeEnvironment.getApplication()
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    @Before
    fun allowNotificationsAndStartWorkManager() {
        // Without this grant, no notification is posted on API levels that require it, and the
        // waits below time out.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Robolectric installs no content providers: WorkManager starts as the manifest's InitializationProvider starts it.
        AppInitializer.getInstance(app).initializeComponent(WorkManagerInitializer::class.java)
    }

    /** What a tap on the newest notification starts. */
    private fun tappedIntent() = shadowOf(notifications.allNotifications.last().contentIntent).savedIntent

    @Test
    fun aReminderPostsItsNotificationWhoseTapOpensTheScheduleItem() {
        val activity = StartHarness.launchSignedIn()
        StartHarness.awaitFirstScreen(activity)
        // The stand-in's Open schedule has "Final workout announced" a week from today (UTC), 17:00 at -08:00.
        val start = OffsetDateTime.of(LocalDate.now(ZoneOffset.UTC).plusDays(7), LocalTime.of(17, 0), ZoneOffset.ofHours(-8)).toInstant().toEpochMilli()
        // The id is "title-epochMillis", the same shape the links test encodes for "Event
        // 1-$start".
        val id = "Final workout announced-$start"
        // What the item's sheet sets on "Set reminder".
        val reminder = Reminder(id, "Final workout announced", "Starting soon", "app:///competitions/schedule/open/" + Uri.encode(id), start)
        // Runs on the main scope, so it only completes while runUntil pumps the main looper.
        val set = MainScope().launch { GlobalContext.get().get<ReminderManager>().addReminder(reminder) }
        assertTrue(StartHarness.runUntil { set.isCompleted })

        // The alarm goes off at the item's start.
        val alarm = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).nextScheduledAlarm!!
        assertEquals(start, alarm.triggerAtTime)
        // Sending the alarm's PendingIntent delivers the broadcast the alarm would deliver at its
        // trigger time.
        alarm.operation!!.send()
        assertTrue(StartHarness.runUntil { notifications.allNotifications.isNotEmpty() })
        assertEquals("Final workout announced", notifications.allNotifications.last().extras.getString("android.title"))

        // The tap opens the item's sheet, which shows its reminder as set.
        StartHarness.controller.newIntent(tappedIntent())
        assertTrue(StartHarness.texts(activity).toString(), StartHarness.awaitText(activity, "Cancel reminder"))
        assertTrue("Final workout announced" in StartHarness.texts(activity))
    }

    @Test
    fun aBrazePushPostsItsNotificationWhoseTapOpensItsLink() {
        val activity = StartHarness.launchSignedIn()
        StartHarness.awaitFirstScreen(activity)
        // A click-tracking link of the stand-in, which redirects to the athlete's page.
        val environment = GlobalContext.get().get<CommonEnvironmentRepository>().getCurrentEnvironment()
        // The target is encoded so its colon and slashes stay inside the url parameter instead of
        // ending it.
        val link = environment.apiDomain + "/link?url=" + Uri.encode(environment.gamesDomain + "/athlete/2001")
        // "_ab" marks the data as a Braze push; "t" is read as the notification's title, as the
        // assertion below checks.
        val message = RemoteMessage.Builder("braze").setData(mapOf("_ab" to "true", "t" to "New scores", "a" to "Mara posted a score.", "uri" to link)).build()
        // setupService runs onCreate first, so the service is attached before the message arrives.
        Robolectric.setupService(CloudMessagingService::class.java).onMessageReceived(message)
        assertTrue(StartHarness.runUntil { notifications.allNotifications.isNotEmpty() })
        assertEquals("New scores", notifications.allNotifications.last().extras.getString("android.title"))

        // The tap opens Braze's trampoline, which hands it to BrazePushReceiver; that opens the link.
        Robolectric.buildActivity(NotificationTrampolineActivity::class.java, tappedIntent()).setup()
        // Robolectric starts nothing itself: the activity the receiver started is only queued. It
        // is taken from the queue and handed to MainActivity by hand.
        assertTrue(StartHarness.runUntil { shadowOf(app).peekNextStartedActivity() != null })
        StartHarness.controller.newIntent(shadowOf(app).nextStartedActivity)
        // Athlete 2001 shows the redirect was followed, since the link itself points at the
        // tracking path.
        assertTrue(StartHarness.runUntil { (activity.router.currentRoute() as? Route.Athletes.Detail)?.viewModel?.athleteId == "2001" })
    }
}
