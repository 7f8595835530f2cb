package com.syvevex.mobile.consumer.common.data.models

import korlibs.time.DateTime

/**
 * One block of a stage schedule (a day, for example) with the items shown under its title.
 */
data class ScheduleBlock(
    val title: String,
    val name: String?,
    val items: List<Item>
) {

    /**
     * A schedule entry. Every kind carries its headline, location and the calls to action shown
     * before, during and after it.
     */
    sealed class Item {
        abstract val headline: String
        /**
         * Null when the item has no location.
         */
        abstract val location: String?
        abstract val pastCTAs: List<BroadcastCTA>
        /**
         * Any of the three CTA lists may be empty; each is shown ordered by rank.
         */
        abstract val liveCTAs: List<BroadcastCTA>
        abstract val upcomingCTAs: List<BroadcastCTA>
        /**
         * Kept on every kind, Event included, although Event carries no dates of its own.
         */
        abstract val hideEndDate: Boolean

        /**
         * An entry with its own start; a null endDate means the item gave no end.
         */
        data class Regular(
            override val headline: String,
            override val location: String?,
            override val pastCTAs: List<BroadcastCTA>,
            override val liveCTAs: List<BroadcastCTA>,
            override val upcomingCTAs: List<BroadcastCTA>,
            override val hideEndDate: Boolean,
            val startDate: DateTime,
            val endDate: DateTime?
        ) : Item()

        /**
         * Like Regular, plus the names of the workouts it scores.
         */
        data class Score(
            override val headline: String,
            override val location: String?,
            override val pastCTAs: List<BroadcastCTA>,
            override val liveCTAs: List<BroadcastCTA>,
            override val upcomingCTAs: List<BroadcastCTA>,
            override val hideEndDate: Boolean,
            val startDate: DateTime,
            val endDate: DateTime?,
            val workoutNames: List<String>
        ) : Item()

        /**
         * An event's times come from the competition schedule of its divisions, not from the CMS
         * item.
         */
        data class Event(
            override val headline: String,
            override val location: String?,
            override val pastCTAs: List<BroadcastCTA>,
            override val liveCTAs: List<BroadcastCTA>,
            override val upcomingCTAs: List<BroadcastCTA>,
            override val hideEndDate: Boolean,
            val divisions: List<Division>,
            val kicker: String,
            val kickerDivision: KickerDivisionType,
            val workoutNames: List<String>
        ) : Item() {

            /**
             * One division of the event as a label and value pair.
             */
            data class Division(val label: String, val value: String)

            /**
             * A heat of the event, by its number.
             */
            data class Heat(val heat: Int)

            /**
             * Which division the kicker refers to; ANY when it names neither.
             */
            enum class KickerDivisionType {
                WOMEN, MEN, ANY
            }
        }
    }
}
