/*
 * Holds the view state for a stage schedule screen: filters, plus schedules made of titled blocks
 * of items. Each item works out its status and its start and end labels from epoch millis that its
 * subclass supplies. Labels are formatted in the system time zone and prefixed with localized
 * start and end words. Those words come from one injected strings instance shared through the
 * companion object. Lazy properties are computed once per item, so their values reflect the clock
 * when they are first read.
 */
package com.syvevex.mobile.consumer.common.ui.competition.stage.schedule

import com.syvevex.mobile.consumer.common.data.models.CTA
import com.syvevex.mobile.consumer.common.data.models.CompetitionHeatWithDivision
import com.syvevex.mobile.consumer.common.data.models.ScheduleBlock
import com.syvevex.mobile.consumer.common.data.models.ScheduleItemHeatWithFollower
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID

data class StageScheduleSuccessViewState(
    val filters: List<Filter>,
    val schedules: List<Schedule>,
) {

    data class Filter(
        val name: String?,
        val value: String?,
        val featured: Boolean,
    )

    data class Schedule(
        val name: String?,
        val blocks: ArrayList<Block>,
        val teaser: Teaser?,
        val competitionIdentifier: String?,
        val hasExternalScheduleProvider: Boolean,
    ) {

        data class Teaser(private val title: String?, private val detail: String?)

        data class Block(private val title: String, val items: ArrayList<Item>) {
            /**
             * Base for Event and Regular. Every time and display property below is derived from
             * the subclass's start and end millis.
             */
            abstract class Item(
                open val links: List<CTA>,
                open val item: ScheduleBlock.Item,
                open val location: String?,
            ) {

                private val id: String = UUID.randomUUID().toString()

                /**
                 * Built from the headline and start millis, so two items with the same headline
                 * and start produce the same reminder id.
                 */
                val reminderId: String
                    get() = title + "-" + startDateMillis

                val title
                    get() = item.headline

                /**
                 * The first video link of the item, and its first link to a leaderboard.
                 */
                val liveStream: CTA.Youtube?
                    get() = links.filterIsInstance<CTA.Youtube>().firstOrNull()

                /**
                 * Only the first deep link whose URL contains "/leaderboard/" counts; this is null
                 * when none matches.
                 */
                val leaderboard: CTA.DeepLink?
                    get() = links.filterIsInstance<CTA.DeepLink>().firstOrNull { it.link.contains("/leaderboard/") }

                abstract val startDateMillis: Long

                /**
                 * A null value means the item has no end time, which changes both status and the
                 * end labels.
                 */
                abstract val endDateMillis: Long?

                val status: Status by lazy {
                    // Evaluated once, on first access, so a retained item keeps the status it had
                    // at that moment.
                    val now = System.currentTimeMillis()
                    // A missing end counts as 0, so a started item with no end is COMPLETE: with
                    // start 1000, now 2000 and end null, 0 < 2000 gives COMPLETE. A start equal to
                    // now is not FUTURE.
                    val endMillis = (endDateMillis ?: 0L)

                    if (startDateMillis > now) {
                        Status.FUTURE
                    } else if (endMillis >= now) {
                        Status.IN_PROGRESS
                    } else {
                        Status.COMPLETE
                    }
                }

                val displayStartDay: String by lazy {
                    startDateMillis.getDisplayDate("dd")
                }

                val displayStartMonth: String by lazy {
                    // Uppercased so that the month shows in a form like "MAR".
                    startDateMillis.getDisplayDate("MMM").uppercase()
                }

                val displayStartDate: String by lazy {
                    // Reads the strings through Koin, so Koin must be started before this label is
                    // first read.
                    val start = strings[LocalizedStringKey.GENERAL_START]
                    val value = startDateMillis.getDisplayDate("MMM dd, h:mm a zzz")
                    "$start $value"
                }

                val displayEndDay: String? by lazy {
                    // A hidden or missing end yields null. The elvis below is still needed because
                    // an abstract property cannot be smart-cast.
                    if (item.hideEndDate || endDateMillis == null) {
                        null
                    } else {
                        (endDateMillis ?: 0L).getDisplayDate("dd")
                    }
                }

                val displayEndMonth: String? by lazy {
                    if (item.hideEndDate || endDateMillis == null) {
                        null
                    } else {
                        (endDateMillis ?: 0L).getDisplayDate("MMM").uppercase()
                    }
                }

                val displayEndDate: String? by lazy {
                    if (item.hideEndDate || endDateMillis == null) {
                        return@lazy null
                    } else {
                        val end = strings[LocalizedStringKey.GENERAL_END]
                        // When the day and month labels match the start's, only the time is shown,
                        // as in "End 5:00 PM" plus the zone.
                        val value = (endDateMillis ?: 0L).getDisplayDate(
                            if (isSameDay && isSameMonth) {
                                "h:mm a zzz"
                            } else {
                                "MMM dd, h:mm a zzz"
                            }
                        )
                        "$end $value"
                    }
                }

                /**
                 * Compares the formatted labels rather than the millis, so both sides depend on
                 * the same zone and formatting.
                 */
                private val isSameDay: Boolean
                    get() = displayStartDay == displayEndDay

                private val isSameMonth: Boolean
                    get() = displayStartMonth == displayEndMonth

                enum class Status {
                    FUTURE,
                    IN_PROGRESS,
                    COMPLETE,
                }
            }

            /**
             * Passes the event itself as the base item, and takes its location from the
             * constructor.
             */
            data class Event(
                override val links: List<CTA>,
                override val startDateMillis: Long,
                override val endDateMillis: Long?,
                override val location: String?,

                val event: ScheduleBlock.Item.Event,
                val leaderboardDisplay: String?,
                val uniqueHeats: Set<Int>,
                val followings: List<ScheduleItemHeatWithFollower>,
                val heats: List<CompetitionHeatWithDivision>,
            ) : Item(links, event, location)

            /**
             * Takes its location from the schedule item instead.
             */
            data class Regular(
                override val links: List<CTA>,
                override val startDateMillis: Long,
                override val endDateMillis: Long?,
                override val item: ScheduleBlock.Item,
            ) : Item(links, item, item.location)
        }
    }

    /**
     * One strings instance is shared by all items and is resolved from Koin on first use.
     */
    companion object : KoinComponent {
        private val strings: LocalizedString by inject()
    }
}

// Formats epoch millis in the system time zone; returns an empty string if formatting fails.
private fun Long.getDisplayDate(pattern: String): String {
    val formatter = DateTimeFormatter.ofPattern(pattern)
    return try {
        // The zone is read on each call. Any formatting exception yields an empty string, so a
        // label can end up as just "Start ".
        ZonedDateTime.ofInstant(Instant.ofEpochMilli(this), ZoneId.systemDefault()).format(formatter)
    } catch (e: Exception) {
        ""
    }
}
