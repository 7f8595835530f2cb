package com.syvevex.games.android.managers

import android.content.Context
import com.braze.Braze
import com.segment.analytics.kotlin.core.Analytics
import com.segment.analytics.kotlin.core.emptyJsonObject
import com.syvevex.mobile.consumer.common.BridgeEvent
import com.syvevex.mobile.consumer.common.CloudTools
import com.syvevex.mobile.consumer.common.NativeHelpers
import com.syvevex.mobile.consumer.common.analytics.AnalyticsEvent
import io.ktor.util.logging.KtorSimpleLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.slf4j.Logger

/**
 * The native side of the shared code's event bridge: errors, analytics events and the user's
 * identity go to the analytics and messaging SDKs.
 */
class CloudToolsManager(val appContext: Context) : KoinComponent {
    private val cloudTools: CloudTools by inject()
    /**
     * SupervisorJob keeps the scope alive if one child fails. Main.immediate runs the handlers on
     * the main thread, and at once when the caller is already on it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    val logger: Logger = KtorSimpleLogger("CloudToolsManager")
    /**
     * This stays null until start(), and while it is null every Segment call below is skipped.
     */
    var segmentAnalytics: Analytics? = null

    /**
     * Handles every event posted on the bridge from now on.
     */
    fun start(segmentAnalytics: Analytics?) {
        this.segmentAnalytics = segmentAnalytics
        // Each call launches one more collector, so start should be called once, or every event is
        // handled once per call.
        scope.launch { cloudTools.bridge.eventBus.collect { onBridgeEvent(it) } }
    }

    fun onBridgeEvent(event: BridgeEvent) {
        when (event) {
            is BridgeEvent.ErrorEvent -> recordError(event.description, event.exception)
            is BridgeEvent.AnalyticsBridgeEvent -> logEvent(event.event)
            is BridgeEvent.AnalyticsIdentifyUserEvent -> {
                // All identify calls sit in one try, so a failure in one skips the later ones and
                // is recorded instead of crashing.
                try {
                    // A null user throws here, and the catch below records it as an identify
                    // failure.
                    val user = event.user!!
                    val braze = Braze.getInstance(appContext)
                    braze.changeUser(user.id)
                    // Braze may have no current user right after changeUser; profile fields are
                    // then skipped.
                    braze.currentUser?.apply {
                        setFirstName(user.firstName)
                        setLastName(user.lastName)
                        setEmail(user.email)
                    }
                    // Segment is identified after Braze, so a Braze failure above also skips this
                    // call.
                    segmentAnalytics?.identify(user.id, buildJsonObject {
                        put("email", user.email)
                        put("firstName", user.firstName)
                        put("lastName", user.lastName)
                    })
                } catch (e: Exception) {
                    recordError("CloudTools identifyUser failed", e)
                }
            }
            is BridgeEvent.AnalyticsResetUserEvent -> {
                try {
                    // Identifying with an empty id and empty traits clears the Segment user; cached
                    // experiment variants are then dropped.
                    segmentAnalytics?.identify("", emptyJsonObject)
                    // The experiment clear is skipped when no Amplitude helper is set, or when the
                    // helper has no experiment.
                    NativeHelpers.instance.amplitudeHelper?.experiment?.clear()
                } catch (e: Exception) {
                    recordError("CloudTools clearUser failed", e)
                }
            }
            is BridgeEvent.UpdateCustomAttribute -> {
                logger.debug("updating custom attribute: ${event.key} ${event.value}")
                // Attributes are silently dropped when Braze has no current user, and so is a null
                // value.
                event.value?.let { Braze.getInstance(appContext).currentUser?.setCustomAttribute(event.key, it) }
            }
        }
    }

    fun recordError(description: String?, exception: Throwable?) {
        // The message falls back to the exception's message and then to "error", so it is never
        // null.
        logger.error(description ?: exception?.message ?: "error", exception)
    }

    /**
     * Screen views go to Segment as screens, every other event as a track call, with the event's
     * properties.
     */
    fun logEvent(event: AnalyticsEvent) {
        // An event with no properties sends an empty JSON object.
        val properties = buildJsonObject { event.properties.forEach { (key, value) -> put(key, value) } }
        if (event.isScreenView) {
            segmentAnalytics?.screen(event.name, properties)
        } else {
            segmentAnalytics?.track(event.name, properties)
        }
    }
}
