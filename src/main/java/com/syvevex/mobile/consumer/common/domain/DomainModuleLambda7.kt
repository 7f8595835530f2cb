/*
 * Creates, from an integer id fixed at construction, a new instance of one of thirty classes,
 * shaped as a Koin definition function over a Scope and a ParametersHolder. Most branches build
 * domain use cases, while the last two supply AuthManager and the API class imported from the
 * network package, each through a no-argument constructor.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.manager.AuthManager
import com.syvevex.mobile.consumer.common.network.api.CrossFitApi

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DomainModuleLambda7(private val classId: Int) : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(scope: Scope, holder: ParametersHolder) : Any? {
        // Selection uses classId only; for example 13 returns GetArticleUseCase and 14 returns
        // ParseArticleResponseUseCase.
        return when (classId) {
            0 -> GetMyStageSectionContentUseCase()
            1 -> ParseLevelsAndRankUseCase()
            2 -> LeaderboardRankLabelUseCase()
            3 -> GetLatestOpenUseCase()
            4 -> GetStageLandingUseCase()
            5 -> GetLeaderboardSponsorUseCase()
            6 -> GetStageUseCase()
            7 -> GetStageScheduleUseCase()
            8 -> CompetitionStageNameFromTypeUseCase()
            9 -> GetAllCompetitionsUseCase()
            10 -> GetStageWatchUseCase()
            11 -> ContextToBaseRouteUseCase()
            12 -> PrefillWorkoutsFiltersUseCase()
            13 -> GetArticleUseCase()
            14 -> ParseArticleResponseUseCase()
            15 -> MainSiteBaseUrlUseCase()
            16 -> GamesSiteBaseUrlUseCase()
            17 -> GetScheduleItemDetailUseCase()
            18 -> GetFollowersUseCase()
            19 -> UpdateReminderUseCase()
            20 -> GetRemindersUseCase()
            21 -> GetRecentCompetitionsUseCase()
            22 -> ReminderListenerUseCase()
            23 -> HasGamesScheduleAutoScrolledUseCase()
            24 -> SetGamesScheduleAutoScrolledUseCase()
            25 -> UploadUserImageUseCase()
            26 -> GetAvailableNotificationsUseCase()
            27 -> CreateStageScheduleSuccessViewStateUseCase()
            // Id 28 gives AuthManager; any id outside 0 to 28, such as 40, reaches else and gets a
            // new instance of the imported network API class.
            28 -> AuthManager()
            else -> CrossFitApi()
        }
    }
}
