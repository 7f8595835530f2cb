/*
 * Maps an integer classId to one dependency type and fetches it from the Koin root scope of the
 * given LeaderboardViewModel, so one callable class can serve as the lazy provider for many of the
 * view model's use cases. Each call to invoke queries Koin again, with no qualifier and no
 * parameters, and returns the instance as Any?, so the caller must cast it to the type that its
 * classId selects.
 */
package com.syvevex.mobile.consumer.common.ui.games.leaderboard

import com.syvevex.mobile.consumer.common.domain.FiltersSendingToApiUseCase
import com.syvevex.mobile.consumer.common.domain.GetAllCompetitionsUseCase
import com.syvevex.mobile.consumer.common.domain.GetCompetitionControlsUseCase
import com.syvevex.mobile.consumer.common.domain.GetCompetitionFromDeepLinkUseCase
import com.syvevex.mobile.consumer.common.domain.GetCreateCustomLeaderboardUrlUseCase
import com.syvevex.mobile.consumer.common.domain.GetFiltersUseCase
import com.syvevex.mobile.consumer.common.domain.GetLeaderboardJumpItemsUseCase
import com.syvevex.mobile.consumer.common.domain.GetLeaderboardMetaDataUseCase
import com.syvevex.mobile.consumer.common.domain.GetLeaderboardUseCase
import com.syvevex.mobile.consumer.common.domain.GetSelectedCompetitionUseCase
import com.syvevex.mobile.consumer.common.domain.GetStageLandingUseCase
import com.syvevex.mobile.consumer.common.domain.GetUserIdUseCase
import com.syvevex.mobile.consumer.common.domain.LeaderboardRankLabelUseCase
import com.syvevex.mobile.consumer.common.domain.ParseControlsUseCase
import com.syvevex.mobile.consumer.common.domain.PrefillFiltersUseCase
import com.syvevex.mobile.consumer.common.domain.SaveFiltersUseCase
import com.syvevex.mobile.consumer.common.domain.UserLeaderboardStatusUseCase
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString

// Resolves the dependency selected by classId from the root Koin scope
class LeaderboardViewModelInjection(private val thisInject: LeaderboardViewModel, private val classId: Int): () -> Any? {
    /**
     * Index mapping: 0 gives LocalizedString, 1 to 16 give the use cases in the order listed, and
     * any other value, such as 17 or -1, falls to the else branch and yields
     * GetCompetitionFromDeepLinkUseCase. For example, classId 11 returns GetLeaderboardUseCase.
     * Renumbering a branch changes what existing callers receive, and a new dependency needs its
     * own branch placed before else. If Koin has no definition for the requested type, the get
     * call throws rather than returning null.
     */
    override fun invoke(): Any? = when (classId) {
        0 -> thisInject.getKoin().scopeRegistry.rootScope.get<LocalizedString>(LocalizedString::class, null, null)
        
        1 -> thisInject.getKoin().scopeRegistry.rootScope.get<GetCompetitionControlsUseCase>(GetCompetitionControlsUseCase::class, null, null)
        
        2 -> thisInject.getKoin().scopeRegistry.rootScope.get<GetLeaderboardJumpItemsUseCase>(GetLeaderboardJumpItemsUseCase::class, null, null)
        
        3 -> thisInject.getKoin().scopeRegistry.rootScope.get<GetCreateCustomLeaderboardUrlUseCase>(GetCreateCustomLeaderboardUrlUseCase::class, null, null)
        
        4 -> thisInject.getKoin().scopeRegistry.rootScope.get<PrefillFiltersUseCase>(PrefillFiltersUseCase::class, null, null)
        
        5 -> thisInject.getKoin().scopeRegistry.rootScope.get<GetFiltersUseCase>(GetFiltersUseCase::class, null, null)
        
        6 -> thisInject.getKoin().scopeRegistry.rootScope.get<GetLeaderboardMetaDataUseCase>(GetLeaderboardMetaDataUseCase::class, null, null)
        
        7 -> thisInject.getKoin().scopeRegistry.rootScope.get<FiltersSendingToApiUseCase>(FiltersSendingToApiUseCase::class, null, null)
        
        8 -> thisInject.getKoin().scopeRegistry.rootScope.get<LeaderboardRankLabelUseCase>(LeaderboardRankLabelUseCase::class, null, null)
        
        9 -> thisInject.getKoin().scopeRegistry.rootScope.get<GetStageLandingUseCase>(GetStageLandingUseCase::class, null, null)
        
        10 -> thisInject.getKoin().scopeRegistry.rootScope.get<GetAllCompetitionsUseCase>(GetAllCompetitionsUseCase::class, null, null)
        
        11 -> thisInject.getKoin().scopeRegistry.rootScope.get<GetLeaderboardUseCase>(GetLeaderboardUseCase::class, null, null)
        
        12 -> thisInject.getKoin().scopeRegistry.rootScope.get<GetSelectedCompetitionUseCase>(GetSelectedCompetitionUseCase::class, null, null)
        
        13 -> thisInject.getKoin().scopeRegistry.rootScope.get<ParseControlsUseCase>(ParseControlsUseCase::class, null, null)
        
        14 -> thisInject.getKoin().scopeRegistry.rootScope.get<SaveFiltersUseCase>(SaveFiltersUseCase::class, null, null)
        
        15 -> thisInject.getKoin().scopeRegistry.rootScope.get<UserLeaderboardStatusUseCase>(UserLeaderboardStatusUseCase::class, null, null)
        
        16 -> thisInject.getKoin().scopeRegistry.rootScope.get<GetUserIdUseCase>(GetUserIdUseCase::class, null, null)
        
        else -> thisInject.getKoin().scopeRegistry.rootScope.get<GetCompetitionFromDeepLinkUseCase>(GetCompetitionFromDeepLinkUseCase::class, null, null)
    }
}
