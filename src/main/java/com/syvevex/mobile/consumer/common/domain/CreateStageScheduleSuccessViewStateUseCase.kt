/*
 * Turns a list of stage schedules into the screen's view state: one filter per schedule and, for
 * each schedule, its blocks of items with dates, links, location and heats. For schedules that
 * have a competition identifier and an external schedule provider, it fetches competition schedule
 * events keyed by "eventName-divisionId" and the set of followed athlete ids. Event items then
 * merge every matching division's event into one start/end window, venue, leaderboard label and
 * heat lists. A single clock reading picks each item's upcoming, live or past links, and event
 * items that match no competition event are dropped.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.BroadcastCTA
import com.syvevex.mobile.consumer.common.data.models.CTA
import com.syvevex.mobile.consumer.common.data.models.CompetitionHeatWithDivision
import com.syvevex.mobile.consumer.common.data.models.CompetitionScheduleEvent
import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.models.ScheduleBlock
import com.syvevex.mobile.consumer.common.data.models.ScheduleItemHeatWithFollower
import com.syvevex.mobile.consumer.common.data.models.StageSchedule
import com.syvevex.mobile.consumer.common.data.repositories.GamesRepository
import com.syvevex.mobile.consumer.common.ui.competition.stage.schedule.StageScheduleSuccessViewState
import org.koin.core.component.inject

/**
 * Both collaborators are Koin-injected delegates, so they are resolved on first use rather than at
 * construction.
 */
internal class CreateStageScheduleSuccessViewStateUseCase : UseCase() {

    private val gamesRepository: GamesRepository by inject()
    private val getFollowersUseCase: GetFollowersUseCase by inject()

    /**
     * Output keeps the input order of schedules, blocks and items, except for items dropped by
     * mapNotNull; an empty list yields no filters and no schedules.
     */
    suspend fun createSuccessViewState(
        schedules: List<StageSchedule>
    ): StageScheduleSuccessViewState {

        // Only the first schedule's filter is featured, and both name and value come from the
        // schedule name, so two schedules sharing a name give filters that cannot be told apart.
        val filters = schedules.mapIndexed { index, schedule ->
            StageScheduleSuccessViewState.Filter(
                name = schedule.name,
                value = schedule.name,
                featured = index == 0
            )
        }

        // Read once so that every item in every schedule is classified against the same instant.
        val now = System.currentTimeMillis()
        return StageScheduleSuccessViewState(
            filters = filters,
            schedules = schedules.map { schedule ->

                val scheduleEvents = if (
                    schedule.competitionIdentifier != null &&
                    schedule.hasExternalScheduleProvider
                ) {
                    // Both lookups run once per qualifying schedule, not once per call; otherwise
                    // the empty map and set mean event items find no match and are later dropped.
                    getCompetitionScheduleEvents(schedule.competitionIdentifier)
                } else {
                    emptyMap()
                }
                val followings = if (
                    schedule.competitionIdentifier != null &&
                    schedule.hasExternalScheduleProvider
                ) {
                    getFollowings()
                } else {
                    emptySet()
                }
                StageScheduleSuccessViewState.Schedule(
                    name = schedule.name,
                    blocks = ArrayList(schedule.blocks.filterIsInstance<ScheduleBlock>().map { block ->
                        StageScheduleSuccessViewState.Schedule.Block(
                            title = block.title,
                            items = ArrayList(block.items.mapNotNull { item ->

                                val heatsWithFollower =
                                    mutableListOf<ScheduleItemHeatWithFollower>()
                                val heatsWithDivision =
                                    mutableListOf<CompetitionHeatWithDivision>()
                                // Accumulators shared across all divisions of one event item; the
                                // first matching event sets the leaderboard label and venue, while
                                // the dates widen to cover all matches.
                                var leaderboardDisplay: String? = null
                                var venue: String? = null
                                var startDate: Long? = null
                                var endDate: Long? = null

                                if (item is ScheduleBlock.Item.Event) {
                                    item.divisions.forEach { division ->

                                        val division_id = division.value
                                        val divisionLabel = division.label
                                        // Only the first workout name is used, joined to the
                                        // division value with "-" to mirror the key built in
                                        // getCompetitionScheduleEvents, e.g. workout "Event 1" and
                                        // division 2 give "Event 1-2"; no workout names means no
                                        // match for any division.
                                        val eventScheduleEvent = item.workoutNames.firstOrNull()
                                            ?.let { workoutName ->
                                                scheduleEvents[
                                                    workoutName + "-" + division_id
                                                ]
                                            }

                                        if (eventScheduleEvent != null) {
                                            if (leaderboardDisplay == null) {
                                                leaderboardDisplay =
                                                    eventScheduleEvent.leaderboardDisplay
                                            }
                                            if (venue == null) {
                                                venue = eventScheduleEvent.venue
                                            }

                                            val eventStart = eventScheduleEvent
                                                .startDate
                                                .unixMillisLong
                                            // A null start compares as Long.MAX_VALUE, so the
                                            // first match always sets it; later matches only move
                                            // it earlier, e.g. starts 5000 then 3000 leave 3000.
                                            if ((startDate ?: Long.MAX_VALUE) > eventStart) {
                                                startDate = eventStart
                                            }
                                            val eventEnd = eventScheduleEvent
                                                .endDate
                                                .unixMillisLong
                                            // A null end compares as Long.MIN_VALUE, so the end
                                            // only ever moves later across divisions.
                                            if (eventEnd > (endDate ?: Long.MIN_VALUE)) {
                                                endDate = eventEnd
                                            }

                                            // A heat is kept only if at least one lane's entrant
                                            // id, as a string, is among the followed athlete ids,
                                            // and it keeps only those lanes.
                                            heatsWithFollower.addAll(
                                                eventScheduleEvent
                                                    .heats
                                                    .mapNotNull { heat ->
                                                        val lanes = heat.lanes
                                                            .filter { lane ->
                                                                lane.entrantId.toString() in
                                                                        followings
                                                            }
                                                        lanes.takeIf { it.isNotEmpty() }
                                                            ?.let {
                                                                ScheduleItemHeatWithFollower(
                                                                    heat = heat.heat,
                                                                    divisionLabel = divisionLabel,
                                                                    startTimeMillis =
                                                                        heat.startTime?.unixMillis?.toLong(),
                                                                    lanes = ArrayList(lanes)
                                                                )
                                                            }
                                                    }
                                            )

                                            // Unlike the followed list, every heat of a matched
                                            // event is kept here, tagged with its division label.
                                            heatsWithDivision.addAll(
                                                eventScheduleEvent
                                                    .heats
                                                    .map { heat ->
                                                        CompetitionHeatWithDivision(
                                                            competitionHeat = heat,
                                                            divisionLabel = divisionLabel
                                                        )
                                                    }
                                            )
                                        }
                                    }
                                }

                                // sortBy sorts in place and orders null start times before
                                // non-null ones, so heats without a start time come first.
                                if (heatsWithFollower.size > 1) {
                                    heatsWithFollower
                                        .sortBy { it.startTimeMillis }
                                }
                                if (heatsWithDivision.size > 1) {
                                    heatsWithDivision
                                        .sortBy { it.competitionHeat.startTime }
                                }

                                // An event item with no matched competition event still has a null
                                // start and is removed from the block here.
                                val itemStartDate = when (item) {
                                    is ScheduleBlock.Item.Regular -> item.startDate.unixMillisLong
                                    is ScheduleBlock.Item.Score -> item.startDate.unixMillisLong
                                    is ScheduleBlock.Item.Event -> startDate
                                        ?: return@mapNotNull null
                                }
                                // Regular and score items may have no end; for event items the end
                                // stays null only if no match was found, and those are already
                                // gone.
                                val itemEndDate = when (item) {
                                    is ScheduleBlock.Item.Regular -> item.endDate
                                        ?.unixMillis?.toLong()
                                    is ScheduleBlock.Item.Score -> item.endDate
                                        ?.unixMillis?.toLong()
                                    is ScheduleBlock.Item.Event -> endDate
                                }
                                // Inside run the CTA lists are the item's own; the future check
                                // comes first, so an item whose end is null or not yet passed
                                // counts as live once it has started. For example, start 1000, no
                                // end and now 2000 give the live list.
                                val itemCtas = item.run {
                                    when {
                                        // At most the two lowest-ranked links are shown, converted
                                        // to the app's CTA type.
                                        itemStartDate > now -> upcomingCTAs
                                        itemEndDate != null && itemEndDate < now -> pastCTAs
                                        else -> liveCTAs
                                    }.sortedBy(BroadcastCTA::rank).take(2).map { it.toCTA() }
                                }

                                when (item) {
                                    is ScheduleBlock.Item.Regular -> {
                                        StageScheduleSuccessViewState.Schedule.Block.Regular(
                                            links = itemCtas,
                                            startDateMillis = itemStartDate,
                                            endDateMillis = itemEndDate,
                                            item = item
                                        )
                                    }
                                    is ScheduleBlock.Item.Score -> {
                                        // Score items share the Regular block type and differ only
                                        // in the item they carry.
                                        StageScheduleSuccessViewState.Schedule.Block.Regular(
                                            links = itemCtas,
                                            startDateMillis = itemStartDate,
                                            endDateMillis = itemEndDate,
                                            item = item
                                        )
                                    }
                                    is ScheduleBlock.Item.Event -> {
                                        // A start date alone is not enough: an event whose matched
                                        // events gave no leaderboard label is dropped here too.
                                        // The provider's venue wins over the item's own location.
                                        StageScheduleSuccessViewState.Schedule.Block.Event(
                                            links = itemCtas,
                                            startDateMillis = itemStartDate,
                                            endDateMillis = itemEndDate,
                                            location = venue ?: item.location,
                                            event = item,
                                            leaderboardDisplay = leaderboardDisplay ?: return@mapNotNull null,
                                            uniqueHeats = heatsWithFollower.map { it.heat }.toSet(),
                                            followings = heatsWithFollower.toList(),
                                            heats = heatsWithDivision.toList()
                                        )
                                    }
                                }
                            })
                        )
                    }),
                    teaser = schedule.teaser
                        ?.let {
                            StageScheduleSuccessViewState.Schedule.Teaser(
                                title = it.title,
                                detail = it.detail
                            )
                        },
                    competitionIdentifier = schedule.competitionIdentifier,
                    hasExternalScheduleProvider = schedule.hasExternalScheduleProvider
                )
            }
        )
    }

    /**
     * Returns every schedule event for the competition keyed by "eventName-divisionId", the same
     * shape the item loop builds from workout name and division value.
     */
    suspend fun getCompetitionScheduleEvents(
        competitionIdentifier: String
    ): Map<String, CompetitionScheduleEvent> {
        return when (
            val result = gamesRepository.getGamesCompetitionSchedule(
                competitionIdentifier = competitionIdentifier
            )
        ) {
            is Either.Left -> {
                // associateBy keeps the last event for a repeated key, so duplicates of the same
                // name and division collapse to one.
                result.value.associateBy { it.eventName + "-" + it.divisionId }
            }
            is Either.Right -> {
                // Either.Right carries no events, so the result is an empty map and event items of
                // this schedule are dropped later.
                emptyMap()
            }
        }
    }

    /**
     * Ids are returned as strings so they can be compared with lane entrant ids turned into
     * strings.
     */
    suspend fun getFollowings(): Set<String> {
        // An error result gives an empty set, so no heat counts as followed, while all heats are
        // still listed.
        return when (val result = getFollowersUseCase()) {
            is GetFollowersUseCase.Result.Success -> result.followers.map { it.athlete_id }.toSet()
            is GetFollowersUseCase.Result.Error -> emptySet()
        }
    }
}

// The view state shows the schedule's calls to action as the app's CTA buttons, rank as
// position.
private fun BroadcastCTA.toCTA(): CTA = when (this) {
    is BroadcastCTA.Youtube -> CTA.Youtube(text = label, position = rank, id = videoId, liveText = label)
    is BroadcastCTA.DeepLink -> CTA.DeepLink(text = label, position = rank, link = link)
    is BroadcastCTA.Url -> CTA.Url(position = rank, text = label, url = url, useInternalBrowser = isFan25InternalLink)
}
