/*
 * Derives leaderboard metadata from the controls by using the sort control's option labels as
 * event names.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.Control
import com.syvevex.mobile.consumer.common.data.models.LeaderboardMetaData
import com.syvevex.mobile.consumer.tables.Competition

class GetLeaderboardMetaDataUseCase : UseCase() {

    operator fun invoke(
        competition: Competition,
        controls: List<Control>
    ): LeaderboardMetaData? {

        // Event names are the display labels of the sort options whose value is not "0". A missing
        // sort control or null options reaches the elvis and returns null.
        val events = controls
            .find { it.queryKey == "sort" }
            ?.options
            ?.filter { it.value != "0" }
            ?.map { it.display }
            ?.also {
                // An empty result is logged with the competition id, type and year, but it still
                // produces metadata with no events rather than null.
                if (it.isEmpty()) {
                    val id = competition.id
                    val type = competition.type
                    val year = competition.year
                    val msg = "empty list of event names filtered from sort control"
                    val detail = "(disregards '0' value option) for competition $id $type $year"
                    val ex = IllegalStateException("$msg $detail")
                    cloudTools.errorLogger.recordError("$msg $detail", ex)
                }
            }
            ?: return null

        // Copies the names into a new ArrayList for the metadata.
        return LeaderboardMetaData(ArrayList(events))
    }
}
