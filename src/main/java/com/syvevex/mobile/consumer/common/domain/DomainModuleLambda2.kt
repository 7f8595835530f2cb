/*
 * Builds one of thirty domain use cases chosen by an integer id, matching the
 * Scope-and-ParametersHolder signature of a Koin definition. The id is stored once, and every
 * invoke call constructs a fresh object of the type it selects, using only no-argument
 * constructors.
 */
package com.syvevex.mobile.consumer.common.domain

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DomainModuleLambda2(private val classId: Int) : Function2<Scope, ParametersHolder, Any?> {
    /**
     * Dispatch looks only at classId; for example 20 yields GetAuthStateUseCase and 21 yields
     * GetScoreStatusUseCase.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder) : Any? {
        return when (classId) {
            0 -> GetScoreStatusesUseCase()
            1 -> ParseControlsUseCase()
            2 -> GetSelectedCompetitionUseCase()
            3 -> GetCompetitionWorkoutUseCase()
            4 -> GetAthleteCompetitionsUseCase()
            5 -> GetAthleteTeamsUseCase()
            6 -> IsWorkoutSubmissionActiveUseCase()
            7 -> UpdateUserUseCase()
            8 -> GetFilteredCompetitionUseCase()
            9 -> GetAuthorizeUrlUseCase()
            10 -> EnvironmentsUseCase()
            11 -> ClearPublicCachedDataUseCase()
            12 -> GetAllFollowedAthletesUseCase()
            13 -> ToggleFollowAthleteUseCase()
            14 -> GetFiltersUseCase()
            15 -> SaveFiltersUseCase()
            16 -> GetCompetitionWorkoutControlsUseCase()
            17 -> GetAthleteDetailUseCase()
            18 -> GetLatestCompetitionResultsForAthleteUseCase()
            19 -> GetUserIdUseCase()
            20 -> GetAuthStateUseCase()
            21 -> GetScoreStatusUseCase()
            22 -> CheckAthleteFollowedUseCase()
            23 -> GetTopGamesLeaderboardUseCase()
            24 -> GetCompetitionAthleteUseCase()
            25 -> GetHomeCardsUseCase()
            26 -> GetHomeCardsWithActivityUseCase()
            27 -> GetSettingURLUseCase()
            // Any id other than 0 through 28, negative ones included, reaches else and returns
            // GetFeaturedAthletesUseCase.
            28 -> GetTopBarTitleUseCase()
            else -> GetFeaturedAthletesUseCase()
        }
    }
}
