package com.syvevex.mobile.consumer.common.ui

import com.syvevex.mobile.consumer.common.CloudTools
import com.syvevex.mobile.consumer.common.domain.GetMainSiteWorkoutShareURLUseCase
import com.syvevex.mobile.consumer.common.domain.GetSavedWorkoutsUseCase
import com.syvevex.mobile.consumer.common.domain.RemoveSavedWorkoutUseCase
import com.syvevex.mobile.consumer.common.domain.SaveWorkoutUseCase
import com.syvevex.mobile.consumer.common.manager.AuthManager
import com.syvevex.mobile.consumer.common.network.HttpClientManager
import com.syvevex.mobile.consumer.common.network.api.AffiliatesApi
import com.syvevex.mobile.consumer.common.network.api.BrazeApi
import com.syvevex.mobile.consumer.common.network.api.GamesApi
import com.syvevex.mobile.consumer.common.network.api.MainSiteApi
import com.syvevex.mobile.consumer.common.network.features.OAuth2Feature
import com.syvevex.mobile.consumer.common.network.httpEngine
import com.syvevex.mobile.consumer.common.ui.activity_feed.GroupSelectorViewModel
import com.syvevex.mobile.consumer.common.ui.article.ArticleViewModel
import com.syvevex.mobile.consumer.common.ui.auth.AuthViewModel
import com.syvevex.mobile.consumer.common.ui.competition.stage.landing.StageLandingViewModel
import com.syvevex.mobile.consumer.common.ui.competition.stage.my_stage.MyStageViewModel
import com.syvevex.mobile.consumer.common.ui.competition.stage.schedule.StageScheduleViewModel
import com.syvevex.mobile.consumer.common.ui.competition.stage.schedule.StageWatchViewModel
import com.syvevex.mobile.consumer.common.ui.games.athletes.AthleteLandingViewModel
import com.syvevex.mobile.consumer.common.ui.games.leaderboard.LeaderboardViewModel
import com.syvevex.mobile.consumer.common.ui.games.progress.ProgressViewModel
import com.syvevex.mobile.consumer.common.ui.group.ActivityFeedViewModel
import com.syvevex.mobile.consumer.common.ui.group.GroupPostDetailViewModel
import com.syvevex.mobile.consumer.common.ui.home.HomeViewModel
import com.syvevex.mobile.consumer.common.ui.main_site.comment.CommentViewModel
import com.syvevex.mobile.consumer.common.ui.main_site.workout.MainSiteSavedWorkoutsViewModel
import com.syvevex.mobile.consumer.common.ui.setting.app_preferences.AppPreferencesViewModel
import com.syvevex.mobile.consumer.common.ui.setting.edit_athlete_profile.EditAthleteProfileViewModel
import com.syvevex.mobile.consumer.common.ui.top_bar.TopBarSearchViewModel
import io.ktor.client.HttpClient
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val platformUIModule: Module = module {
    // Registered through the viewModel DSL, so the instance is tied to its ViewModelStore owner
    // and survives configuration changes.
    viewModel { HomeViewModel() }
    // Singles are created lazily on first resolution and then reused.
    single { GamesApi() }
    single { MainSiteApi() }
    single { AffiliatesApi() }
    single { BrazeApi() }
    single { AffiliatesApi() }

    // Authenticated client: OAuth2 tokens are handled through the unauthenticated client
    single(named("KEY_BEARER_CLIENT")) {
        val authManager: AuthManager = get()
        // This qualifier string must match the one on the unauthenticated client's definition
        // below, or resolution fails at runtime when this client is first built.
        val noAuthClient: HttpClient = get(named("KEY_NOAUTH_CLIENT"))
        val errorLogger = get<CloudTools>().errorLogger
        HttpClient(httpEngine) {
            install(OAuth2Feature) {
                // The OAuth2 feature gets a separate client, so any token requests it makes do not
                // pass back through this feature.
                this.client = noAuthClient
                this.authManager = authManager
            }
            // The third argument is true only for this client; both named clients pass false.
            HttpClientManager.applySharedConfig(this, errorLogger, true)
        }
    }

    single(named("KEY_NOAUTH_CLIENT")) {
        val errorLogger = get<CloudTools>().errorLogger
        HttpClient(httpEngine) {
            HttpClientManager.applySharedConfig(this, errorLogger, false)
        }
    }

    // Unauthenticated client that does not follow redirects
    single(named("KEY_NO_REDIRECT_CLIENT")) {
        val errorLogger = get<CloudTools>().errorLogger
        HttpClient(httpEngine) {
            HttpClientManager.applySharedConfig(this, errorLogger, false)
            // Set after the shared config so this value wins over anything applySharedConfig
            // assigns to followRedirects.
            followRedirects = false
        }
    }

    viewModel { TopBarSearchViewModel() }
    // A factory builds a new instance on every get(), so no state survives between injections.
    factory { StageLandingViewModel() }
    // A single, so every caller shares one AuthViewModel instance for the life of the Koin
    // container, unlike the factory-built view models around it.
    single { AuthViewModel() }
    factory { StageScheduleViewModel() }
    factory { StageWatchViewModel() }
    factory { MyStageViewModel() }
    factory { ArticleViewModel() }
    factory { EditAthleteProfileViewModel() }
    factory { ProgressViewModel() }
    factory { GetMainSiteWorkoutShareURLUseCase() }
    factory { GetSavedWorkoutsUseCase() }
    factory { SaveWorkoutUseCase() }
    factory { RemoveSavedWorkoutUseCase() }
    factory { LeaderboardViewModel() }
    viewModel { MainSiteSavedWorkoutsViewModel() }
    factory { CommentViewModel() }
    factory { AppPreferencesViewModel() }
    factory { ActivityFeedViewModel() }
    factory { GroupSelectorViewModel() }
    factory { GroupPostDetailViewModel() }
    factory { AthleteLandingViewModel() }
}
