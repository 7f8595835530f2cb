/*
 * Turns one entry of an athlete's competition history into a DivisionLevelAndRank display row and
 * appends it to a list owned by the caller. The competition's raw type is resolved to a
 * CompetitionType. That type picks a localized stage label, the rank becomes the overall rank as
 * text paired with the total entrants, and the region is either the worldwide label or the rank's
 * region name, upper-cased. An entry whose type is not recognized adds nothing, so the list can
 * end up shorter than the history.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.CompetitionType
import com.syvevex.mobile.consumer.common.data.models.AthleteCompetitionRanks
import com.syvevex.mobile.consumer.common.data.models.DivisionLevelAndRank
import com.syvevex.mobile.consumer.common.data.models.Level
import com.syvevex.mobile.consumer.common.data.models.Rank
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey.*
import com.syvevex.mobile.consumer.tables.Competition
import org.koin.core.component.inject
import java.util.ArrayList

class ParseLevelsAndRankUseCase : UseCase() {

    sealed class Result {
        data class Success(val divisionLevelAndRanks: List<DivisionLevelAndRank>)
    }

    /**
     * Injected lazily through Koin; only its strings property is read here, to look up the stage
     * label.
     */
    private val competitionStageNameFromTypeUseCase by inject<CompetitionStageNameFromTypeUseCase>()
    private val strings by inject<LocalizedString>()

    companion object {
        // A placeholder row with "--" as both rank text and division name and every other field
        // null, exposed to Java as a static field.
        @JvmField
        val singleArtificialDLR = DivisionLevelAndRank(
            id = null,
            level = null,
            rank = Rank.Number("--", null),
            competitionYear = null,
            competitionName = null,
            competitionRegion = null,
            divisionName = "--"
        )
    }

    /**
     * Mutates dlrList in place instead of returning a value. A null level gives a row with null id
     * and level. The region is the upper-cased worldwide string when isWorldWide is true;
     * otherwise a region named "Europe" becomes "EUROPE", and a missing region stays null.
     */
    fun linkHistoryItemToDLR(
        competition: Competition,
        rank: AthleteCompetitionRanks.Rank,
        level: Level?,
        dlrList: ArrayList<DivisionLevelAndRank>,
        isWorldWide: Boolean
    ) {
        // When find returns null for the raw type, the let block is skipped and no row is added.
        CompetitionType.find(competition.type)?.let { competitionType ->
            dlrList.add(
                DivisionLevelAndRank(
                    id = level?.id,
                    level = level?.name,
                    rank = Rank.Number(
                        rank.overallRank.toString(),
                        rank.totalEntrants
                    ),
                    competitionYear = competition.year,
                    competitionName = competitionStageNameFromTypeUseCase.strings.get(
                        when (competitionType) {
                            // The when covers every listed type, so each recognized competition
                            // gets exactly one label key.
                            CompetitionType.OPEN -> COMPETITION_STAT_TYPE_OPEN
                            // QUARTERFINALS, AGE_GROUP_QUARTERFINALS and QUARTERFINALS_MAINSITE
                            // share one label, while team and individual quarterfinals keep their
                            // own keys.
                            CompetitionType.QUARTERFINALS,
                            CompetitionType.AGE_GROUP_QUARTERFINALS,
                            CompetitionType.QUARTERFINALS_MAINSITE -> COMPETITION_STAT_TYPE_QUARTERFINALS
                            CompetitionType.QUARTERFINALS_TEAMS -> COMPETITION_STAT_TYPE_QUARTERFINALS_TEAMS
                            CompetitionType.QUARTERFINALS_INDIVIDUAL -> COMPETITION_STAT_TYPE_QUARTERFINALS_INDIVIDUAL
                            // DECLINED_INVITATION is grouped with the semifinal types here,
                            // whereas GAMES_DECLINED_INVITATION below falls under games.
                            CompetitionType.SEMIFINALS,
                            CompetitionType.SEMIFINAL,
                            CompetitionType.DECLINED_INVITATION,
                            CompetitionType.SEMIFINALS_MAINSITE -> COMPETITION_STAT_TYPE_SEMIFINALS
                            CompetitionType.REGIONALS,
                            CompetitionType.REGIONALS_MAINSITE -> COMPETITION_STAT_TYPE_REGIONALS
                            CompetitionType.GAMES,
                            CompetitionType.GAMES_EVENT,
                            CompetitionType.GAMES_DECLINED_INVITATION,
                            CompetitionType.GAMES_INDIVIDUAL -> COMPETITION_STAT_TYPE_GAMES
                            CompetitionType.SANCTIONAL,
                            CompetitionType.SANCTIONALS -> COMPETITION_STAT_TYPE_SANCTIONALS
                            CompetitionType.OCCUPATIONAL_GAMES -> COMPETITION_STAT_TYPE_OCCUPATIONALGAMES
                            // INVITED and DECLINED get the general community title instead of a
                            // stage label.
                            CompetitionType.INVITED,
                            CompetitionType.DECLINED -> GENERAL_COMMUNITY_TITLE
                        }
                    ),
                    divisionName = rank.division.name,
                    competitionRegion = (if (isWorldWide) strings.get(GENERAL_WORLDWIDE) else rank.region?.name)?.uppercase()
                )
            )
        }
    }
}
