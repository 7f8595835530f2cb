/*
 * Resolves one dependency for CompetitionWorkoutItemViewModel from Koin's root scope each time it
 * is invoked, with the constructor's classId choosing which type comes back. A caller keeps one
 * instance per needed dependency and calls invoke() to get it. The result is typed as Any?, so the
 * caller must cast it to the type its id maps to. Ids 0 to 14 each map to a single type, and every
 * other value, negative ones included, falls through to the last branch.
 */
package com.syvevex.mobile.consumer.common.ui.games.workouts.item

import com.syvevex.mobile.consumer.common.domain.FiltersSendingToApiUseCase
import com.syvevex.mobile.consumer.common.domain.GetCompetitionAthleteUseCase
import com.syvevex.mobile.consumer.common.domain.GetCompetitionControlsUseCase
import com.syvevex.mobile.consumer.common.domain.GetCompetitionDashboardURLUseCase
import com.syvevex.mobile.consumer.common.domain.GetCompetitionWorkoutControlsUseCase
import com.syvevex.mobile.consumer.common.domain.GetCompetitionWorkoutUseCase
import com.syvevex.mobile.consumer.common.domain.GetFiltersUseCase
import com.syvevex.mobile.consumer.common.domain.GetLeaderboardMetaDataUseCase
import com.syvevex.mobile.consumer.common.domain.GetLeaderboardUseCase
import com.syvevex.mobile.consumer.common.domain.GetStageLandingUseCase
import com.syvevex.mobile.consumer.common.domain.GetUserIdUseCase
import com.syvevex.mobile.consumer.common.domain.IsWorkoutSubmissionActiveUseCase
import com.syvevex.mobile.consumer.common.domain.LeaderboardRankLabelUseCase
import com.syvevex.mobile.consumer.common.domain.ParseControlsUseCase
import com.syvevex.mobile.consumer.common.domain.SaveFiltersUseCase
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString

import org.koin.core.component.KoinComponent

/**
 * classId is fixed for the life of the instance, so repeated invoke() calls always ask Koin for
 * the same type. Whether each call returns the same object or a fresh one depends on how that type
 * is declared in the Koin module.
 */
class CompetitionWorkoutItemViewModelInjector(private val viewModel: CompetitionWorkoutItemViewModel, private val classId: Int) : Function0<Any?>, KoinComponent {
    /**
     * The lookup goes straight to scopeRegistry.rootScope, so only root-scope definitions can be
     * found. The two null arguments mean no qualifier and no parameters, and Koin throws if
     * nothing matches.
     */
    public override operator fun invoke(): Any? {
        // Example: classId 3 returns the FiltersSendingToApiUseCase instance, while 15 or -1 both
        // return GetCompetitionAthleteUseCase.
        return when (classId) {
            0 -> {
                // Id 0 is the only branch whose result is not one of the domain use cases.
                getKoin().scopeRegistry.rootScope.`get`<LocalizedString>(LocalizedString::class, null, null)
            }
            1 -> {
                getKoin().scopeRegistry.rootScope.`get`<GetUserIdUseCase>(GetUserIdUseCase::class,
                        null, null)
            }
            2 -> {
                getKoin().scopeRegistry.rootScope.`get`<GetLeaderboardMetaDataUseCase>(GetLeaderboardMetaDataUseCase::class,
                        null, null)
            }
            3 -> {
                getKoin().scopeRegistry.rootScope.`get`<FiltersSendingToApiUseCase>(FiltersSendingToApiUseCase::class,
                        null, null)
            }
            4 -> {
                getKoin().scopeRegistry.rootScope.`get`<LeaderboardRankLabelUseCase>(LeaderboardRankLabelUseCase::class,
                        null, null)
            }
            5 -> {
                getKoin().scopeRegistry.rootScope.`get`<GetStageLandingUseCase>(GetStageLandingUseCase::class,
                        null, null)
            }
            6 -> {
                getKoin().scopeRegistry.rootScope.`get`<GetFiltersUseCase>(GetFiltersUseCase::class, null, null)
            }
            7 -> {
                getKoin().scopeRegistry.rootScope.`get`<SaveFiltersUseCase>(SaveFiltersUseCase::class, null, null)
            }
            8 -> {
                getKoin().scopeRegistry.rootScope.`get`<GetCompetitionWorkoutUseCase>(GetCompetitionWorkoutUseCase::class,
                        null, null)
            }
            9 -> {
                getKoin().scopeRegistry.rootScope.`get`<IsWorkoutSubmissionActiveUseCase>(IsWorkoutSubmissionActiveUseCase::class,
                        null, null)
            }
            10 -> {
                getKoin().scopeRegistry.rootScope.`get`<GetLeaderboardUseCase>(GetLeaderboardUseCase::class,
                        null, null)
            }
            11 -> {
                getKoin().scopeRegistry.rootScope.`get`<ParseControlsUseCase>(ParseControlsUseCase::class,
                        null, null)
            }
            12 -> {
                getKoin().scopeRegistry.rootScope.`get`<GetCompetitionWorkoutControlsUseCase>(GetCompetitionWorkoutControlsUseCase::class,
                        null, null)
            }
            13 -> {
                getKoin().scopeRegistry.rootScope.`get`<GetCompetitionDashboardURLUseCase>(GetCompetitionDashboardURLUseCase::class,
                        null, null)
            }
            14 -> {
                getKoin().scopeRegistry.rootScope.`get`<GetCompetitionControlsUseCase>(GetCompetitionControlsUseCase::class,
                        null, null)
            }
            else -> {
                // This is a catch-all, not an error branch, so any id outside 0 to 14 gets this
                // use case rather than a failure.
                getKoin().scopeRegistry.rootScope.`get`<GetCompetitionAthleteUseCase>(GetCompetitionAthleteUseCase::class,
                        null, null)
            }
        }
    }
}
