/*
 * Turns a decoded schedule payload into StageSchedule models by having each nested response class
 * build its own model through toModel. Each schedule maps its blocks and teaser, each block maps
 * its items, and each item picks a Regular, Score or Event model based on its type string. An item
 * lacking the fields its type needs becomes null, and the block drops it. Missing lists become
 * empty lists and a missing provider flag becomes false. Dates go through the shared formatter on
 * StageSchedulesResponse, and CTAs use its CTAResponse.
 */
package com.syvevex.mobile.consumer.common.network.responses

import com.syvevex.mobile.consumer.common.data.models.ScheduleBlock
import com.syvevex.mobile.consumer.common.data.models.StageSchedule
import com.syvevex.mobile.consumer.common.data.models.StageSchedule.Teaser
import com.syvevex.mobile.consumer.common.network.responses.StageSchedulesResponse.CTAResponse
import korlibs.time.parse
import kotlinx.serialization.SerialName

@kotlinx.serialization.Serializable
data class ScheduleComponentResponse(
    val schedules: List<ScheduleResponse>? = null
) : DTO {
    /**
     * A missing schedules list yields an empty list rather than null, so callers never have to
     * null-check the result.
     */
    override fun toModel() = schedules?.map { it.toModel() } ?: listOf()

    @kotlinx.serialization.Serializable
    data class ScheduleResponse(
        val name: String? = null,
        val blocks: List<BlockResponse>? = null,
        val teaser: TeaserResponse? = null,

        @SerialName("competition_identifier")
        val competitionIdentifier: String? = null,

        @SerialName("has_external_schedule_provider")
        val hasExternalScheduleProvider: Boolean? = null

    ) : DTO {

        // A null flag is stored as false, and null blocks become an empty list, while name, teaser
        // and competitionIdentifier stay nullable.
        override fun toModel(): StageSchedule = StageSchedule(
            name = name,
            blocks = blocks?.map { it.toModel() } ?: listOf(),
            teaser = teaser?.toModel(),
            competitionIdentifier = competitionIdentifier,
            hasExternalScheduleProvider = hasExternalScheduleProvider ?: false
        )
    }

    @kotlinx.serialization.Serializable
    data class BlockResponse(
        val name: String? = null,

        @SerialName("headline_text")
        val headline: String? = null,

        @SerialName("items")
        val items: List<ItemResponse>? = null
    ) : DTO {

        /**
         * A null headline becomes an empty title. Items whose toModel returns null are filtered
         * out, so three items with one unknown type produce a block of two.
         */
        override fun toModel() = ScheduleBlock(
            title = headline ?: "",
            name = name,
            items = items?.map { it.toModel() }?.filterNotNull() ?: listOf()
        )

        /**
         * headline and type have no defaults, so the serializer rejects any item that lacks either
         * one. All other fields fall back to null, false or an empty list.
         */
        @kotlinx.serialization.Serializable
        data class ItemResponse(
            @SerialName("end_date")
            val endDate: String? = null,

            @SerialName("headline_text")
            val headline: String,

            @SerialName("location_text")
            val location: String? = null,

            @SerialName("start_date")
            val startDate: String? = null,

            @SerialName("upcoming_ctas")
            val upcomingCTAs: List<CTAResponse>? = null,

            @SerialName("past_ctas")
            val pastCTAs: List<CTAResponse>? = null,

            @SerialName("live_ctas")
            val liveCTAs: List<CTAResponse>? = null,

            @SerialName("hide_end_date")
            val hideEndDate: Boolean = false,

            val type: String,

            // Event
            val kicker: String? = null,

            @SerialName("kicker_division_type")
            val kickerDivisionType: String? = null,

            val divisions: List<DivisionResponse> = listOf(),

            // Score and event
            @SerialName("workout_name")
            val workoutNames: List<String>? = null

        ) : DTO {

            // All three CTA lists are built before dispatch, even when the item ends up as null.
            // The type is lowercased, so "Regular" and "REGULAR" both match "regular", and any
            // other type returns null.
            override fun toModel(): ScheduleBlock.Item? {
                val past = generateCTAList(pastCTAs)
                val live = generateCTAList(liveCTAs)
                val upcoming = generateCTAList(upcomingCTAs)

                when (type.lowercase()) {
                    "regular" -> {
                        // A regular item needs startDate. Both dates are parsed with the shared
                        // formatter and converted to UTC, and endDate stays null when absent.
                        if (startDate != null) {
                            return ScheduleBlock.Item.Regular(
                                headline,
                                location,
                                past,
                                live,
                                upcoming,
                                hideEndDate,
                                StageSchedulesResponse.formatter.parse(startDate).utc,
                                endDate?.let { StageSchedulesResponse.formatter.parse(it).utc }
                            )
                        }
                    }
                    "score" -> {
                        // A score item has the same startDate requirement as a regular one and
                        // also carries workoutNames, which default to an empty list.
                        if (startDate != null) {
                            return ScheduleBlock.Item.Score(
                                headline,
                                location,
                                past,
                                live,
                                upcoming,
                                hideEndDate,
                                StageSchedulesResponse.formatter.parse(startDate).utc,
                                endDate?.let { StageSchedulesResponse.formatter.parse(it).utc },
                                workoutNames ?: listOf()
                            )
                        }
                    }
                    "event" -> {
                        // Unlike type, kickerDivisionType is matched case-sensitively. Null,
                        // "Women" or any unknown value all map to ANY.
                        val kickerDivision = when (kickerDivisionType) {
                            "women" -> ScheduleBlock.Item.Event.KickerDivisionType.WOMEN
                            "men" -> ScheduleBlock.Item.Event.KickerDivisionType.MEN
                            else -> ScheduleBlock.Item.Event.KickerDivisionType.ANY
                        }
                        // An event is built only when kicker is present and divisions is
                        // non-empty. Otherwise control falls through to the null return, and
                        // startDate and endDate are ignored for events.
                        kicker?.let { kicker ->

                            if (divisions.isNotEmpty()) {
                                return ScheduleBlock.Item.Event(
                                    headline,
                                    location,
                                    past,
                                    live,
                                    upcoming,
                                    hideEndDate,
                                    divisions.map { it.toModel() },
                                    kicker,
                                    kickerDivision,
                                    workoutNames ?: listOf()
                                )
                            }
                        }
                    }
                }

                // This return is reached for unknown types and for any known type whose required
                // fields are missing.
                return null
            }

            // A null CTA list becomes empty, so every item model receives three non-null lists.
            private fun generateCTAList(ctas: List<CTAResponse>?) = ctas?.map { it.toModel() } ?: listOf()

            @kotlinx.serialization.Serializable
            data class DivisionResponse(
                val label: String,
                val value: String
            ) : DTO {
                override fun toModel(): ScheduleBlock.Item.Event.Division {
                    return ScheduleBlock.Item.Event.Division(label = label, value = value)
                }
            }
        }
    }

    @kotlinx.serialization.Serializable
    data class TeaserResponse(
        @SerialName("body_text")
        val body: String? = null,

        @SerialName("headline_text")
        val headline: String? = null
    ) : DTO {
        /**
         * headline maps to title and body to detail, and both stay nullable.
         */
        override fun toModel() = Teaser(
            title = headline,
            detail = body
        )
    }
}
