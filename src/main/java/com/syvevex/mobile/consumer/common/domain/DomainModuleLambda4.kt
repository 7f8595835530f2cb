/*
 * Turns a stored integer id into a new instance of one of thirty domain use cases, in the form of
 * a Koin definition function over a Scope and a ParametersHolder. Each invoke re-runs the selected
 * no-argument constructor, so the type produced depends on classId alone.
 */
package com.syvevex.mobile.consumer.common.domain

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DomainModuleLambda4(private val classId: Int) : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(scope: Scope, holder: ParametersHolder) : Any? {
        // Ids 0 to 28 map to the listed cases; for example 3 gives LogoutUseCase and 15 gives
        // SetCodeVerifierUseCase.
        return when (classId) {
            0 -> GetWorkoutStatusMessageUseCase()
            1 -> GetHashtagsUseCase()
            2 -> GetSettingsSectionUseCase()
            3 -> LogoutUseCase()
            4 -> ValidateCurrentSessionUseCase()
            5 -> UserLeaderboardStatusUseCase()
            6 -> GetCompetitionFromDeepLinkUseCase()
            7 -> ActiveCompetitionUseCase()
            8 -> SetUserIdUseCase()
            9 -> GetAuthenticatedUrlUseCase()
            10 -> GetCompetitionControlsUseCase()
            11 -> SearchAffiliatesUseCase()
            12 -> GetWorkoutsForCompetitionUseCase()
            13 -> GetUserHomeRankingUseCase()
            14 -> GetEditProfileUrlUseCase()
            15 -> SetCodeVerifierUseCase()
            16 -> GetLeaderboardJumpItemsUseCase()
            17 -> GetAthleteProfileShareUrlUseCase()
            18 -> GetCreateCustomLeaderboardUrlUseCase()
            19 -> PrefillFiltersUseCase()
            20 -> GetActiveCompetitionUseCase()
            21 -> GetLeaderboardMetaDataUseCase()
            22 -> FiltersSendingToApiUseCase()
            23 -> ToggleHomeStatsRankTypeUseCase()
            24 -> GetHomeSectionContentUseCase()
            25 -> ToggleAthleteDetailRankTypeUseCase()
            26 -> GetAthleteDetailRankTypeUseCase()
            27 -> GetUserInfoUseCase()
            // Every other value, such as 29 or -5, lands in else and produces
            // GetWorkoutCompetitionsUseCase.
            28 -> GetRankTypeUseCase()
            else -> GetWorkoutCompetitionsUseCase()
        }
    }
}
