/*
 * Loads a competition athlete and picks the newest entry from his stats. From the first rank of
 * that entry it takes one scored workout. It then packs the athlete, a short competition-type
 * string key, and that workout's name and score into one result.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.CompetitionType
import com.syvevex.mobile.consumer.common.data.models.AthleteWithLatestCompResults
import com.syvevex.mobile.consumer.common.getResolvedType
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import org.koin.core.component.inject

/**
 * An athlete's results in the latest competition, for the followed athletes of the athletes
 * landing.
 */
class GetLatestCompetitionResultsForAthleteUseCase : UseCase() {

    private val getCompetitionAthleteUseCase: GetCompetitionAthleteUseCase by inject()

    /**
     * The athlete with the last scored workout of his newest competition (by year, then stage);
     * null when the athlete can't be loaded. Without stats the results are null.
     */
    suspend operator fun invoke(athleteId: String): AthleteWithLatestCompResults? {
        val athlete = getCompetitionAthleteUseCase(athleteId).data ?: return null
        // maxWithOrNull gives null on a null or empty list. Within one year the resolved type's
        // sortValue decides, and a type that does not resolve counts as 0. For two entries of the
        // same year with sortValues 1 and 3, the second wins; on a full tie the earlier entry in
        // the list is kept.
        val latest = athlete.stats?.competitions?.maxWithOrNull(
            compareBy({ it.competition.year }, { it.competition.getResolvedType()?.sortValue ?: 0 })
        )
        // Only the first rank entry is read. A workout whose scoreDisplay is empty is skipped, and
        // of the rest the highest ordinal wins; with workouts 1 to 3 scored and 4 blank, workout 3
        // is shown.
        val workout = latest?.ranks?.firstOrNull()?.workouts
            ?.filter { it.scoreDisplay.isNotEmpty() }
            ?.maxByOrNull { it.ordinal }
        return AthleteWithLatestCompResults(
            athlete = athlete,
            latestCompTypeStringKey = latest?.let {
                // Only the eleven types listed here get a short label key. Any other type value
                // gives a null key, while the event name and score can still be set.
                when (CompetitionType.find(it.competition.type)) {
                    CompetitionType.OPEN -> LocalizedStringKey.COMPETITION_TYPE_OPEN_SHORT
                    CompetitionType.QUARTERFINALS -> LocalizedStringKey.COMPETITION_TYPE_QUARTERFINALS_SHORT
                    CompetitionType.QUARTERFINALS_INDIVIDUAL -> LocalizedStringKey.COMPETITION_TYPE_QUARTERFINALS_INDIVIDUAL_SHORT
                    CompetitionType.QUARTERFINALS_TEAMS -> LocalizedStringKey.COMPETITION_TYPE_QUARTERFINALS_TEAMS_SHORT
                    CompetitionType.AGE_GROUP_QUARTERFINALS -> LocalizedStringKey.COMPETITION_TYPE_ONLINE_QUALIFIER_SHORT
                    CompetitionType.OCCUPATIONAL_GAMES -> LocalizedStringKey.COMPETITION_TYPE_OCCUPATIONALGAMES_SHORT
                    CompetitionType.SEMIFINALS -> LocalizedStringKey.COMPETITION_TYPE_SEMIFINALS_SHORT
                    CompetitionType.SEMIFINAL -> LocalizedStringKey.COMPETITION_TYPE_SEMIFINAL_SHORT
                    CompetitionType.GAMES -> LocalizedStringKey.COMPETITION_TYPE_GAMES_SHORT
                    CompetitionType.REGIONALS -> LocalizedStringKey.COMPETITION_TYPE_REGIONALS_SHORT
                    CompetitionType.SANCTIONALS -> LocalizedStringKey.COMPETITION_TYPE_SANCTIONALS_SHORT
                    else -> null
                }
            },
            latestEventName = workout?.internalName,
            latestEventScore = workout?.scoreDisplay,
        )
    }
}
