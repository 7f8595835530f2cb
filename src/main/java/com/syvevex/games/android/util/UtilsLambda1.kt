/*
 * Sets up dependency injection and a set of small one-argument callbacks for the Android app.
 * registerDomainBeans adds use-case factory definitions to a Koin module. UtilsLambda1 is one
 * function object whose integer classId picks one of many behaviours when it is invoked: drawing a
 * gradient overlay, converting a height, reading option fields, turning on test-tag resource ids,
 * filling Koin modules, setting up JSON and Ktor client plugins, or initializing view models. The
 * Koin branches only record definitions, and objects are built later on first resolution, so
 * definitions in different branches rely on each other. Each branch casts its argument and throws
 * ClassCastException for any other type.
 */
package com.syvevex.games.android.util

import android.content.Context
import android.content.SharedPreferences
import android.webkit.WebView

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTagsAsResourceId

import com.syvevex.games.android.ui.shared.Span
import com.syvevex.mobile.consumer.common.CloudTools
import com.syvevex.mobile.consumer.common.DispatcherProviderImpl
import com.syvevex.mobile.consumer.common.NativeEventBridge
import com.syvevex.mobile.consumer.common.data.local.DriverFactory
import com.syvevex.mobile.consumer.common.data.models.ImperialHeight
import com.syvevex.mobile.consumer.common.data.models.SelectOption
import com.syvevex.mobile.consumer.common.data.repositories.AffiliatesRepository
import com.syvevex.mobile.consumer.common.data.repositories.AuthRepositoryImpl
import com.syvevex.mobile.consumer.common.data.repositories.CommonEnvironmentRepository
import com.syvevex.mobile.consumer.common.data.repositories.ContentRepository
import com.syvevex.mobile.consumer.common.data.repositories.GamesRepository
import com.syvevex.mobile.consumer.common.data.repositories.MainSiteRepository
import com.syvevex.mobile.consumer.common.data.repositories.UserRepository
import com.syvevex.mobile.consumer.common.delegates.SettingsDelegate
import com.syvevex.mobile.consumer.common.domain.ActiveCompetitionUseCase
import com.syvevex.mobile.consumer.common.domain.CheckAthleteFollowedUseCase
import com.syvevex.mobile.consumer.common.domain.ClearPublicCachedDataUseCase
import com.syvevex.mobile.consumer.common.domain.CompetitionStageNameFromTypeUseCase
import com.syvevex.mobile.consumer.common.domain.ContextToBaseRouteUseCase
import com.syvevex.mobile.consumer.common.domain.ConvertHeightUseCase
import com.syvevex.mobile.consumer.common.domain.CreateSessionUseCase
import com.syvevex.mobile.consumer.common.domain.CreateStageScheduleSuccessViewStateUseCase
import com.syvevex.mobile.consumer.common.domain.EnvironmentsUseCase
import com.syvevex.mobile.consumer.common.domain.FiltersSendingToApiUseCase
import com.syvevex.mobile.consumer.common.domain.GamesSiteBaseUrlUseCase
import com.syvevex.mobile.consumer.common.domain.GenerateCTAUseCase
import com.syvevex.mobile.consumer.common.domain.GetAccountSettingURLUseCase
import com.syvevex.mobile.consumer.common.domain.GetActiveCompetitionUseCase
import com.syvevex.mobile.consumer.common.domain.GetAllCompetitionsUseCase
import com.syvevex.mobile.consumer.common.domain.GetAllFollowedAthletesUseCase
import com.syvevex.mobile.consumer.common.domain.GetAppOptionsUseCase
import com.syvevex.mobile.consumer.common.domain.GetArticleUseCase
import com.syvevex.mobile.consumer.common.domain.GetAthleteActiveCompetitionUseCase
import com.syvevex.mobile.consumer.common.domain.GetAthleteCompetitionsUseCase
import com.syvevex.mobile.consumer.common.domain.GetAthleteDetailRankTypeUseCase
import com.syvevex.mobile.consumer.common.domain.GetAthleteDetailUseCase
import com.syvevex.mobile.consumer.common.domain.GetAthleteLevelUseCase
import com.syvevex.mobile.consumer.common.domain.GetAthleteProfileShareUrlUseCase
import com.syvevex.mobile.consumer.common.domain.GetAthleteTeamsUseCase
import com.syvevex.mobile.consumer.common.domain.GetAuthStateUseCase
import com.syvevex.mobile.consumer.common.domain.GetAuthenticatedUrlUseCase
import com.syvevex.mobile.consumer.common.domain.GetAuthorizeUrlUseCase
import com.syvevex.mobile.consumer.common.domain.GetAvailableNotificationsUseCase
import com.syvevex.mobile.consumer.common.domain.GetBenchmarkDetailUseCase
import com.syvevex.mobile.consumer.common.domain.GetBenchmarkPercentileComparedUseCase
import com.syvevex.mobile.consumer.common.domain.GetCompetitionAthleteUseCase
import com.syvevex.mobile.consumer.common.domain.GetCompetitionControlsUseCase
import com.syvevex.mobile.consumer.common.domain.GetCompetitionDashboardURLUseCaseURLUseCase
import com.syvevex.mobile.consumer.common.domain.GetCompetitionFromDeepLinkUseCase
import com.syvevex.mobile.consumer.common.domain.GetCompetitionWorkoutControlsUseCase
import com.syvevex.mobile.consumer.common.domain.GetCompetitionWorkoutUseCase
import com.syvevex.mobile.consumer.common.domain.GetCountryAndStateUseCase
import com.syvevex.mobile.consumer.common.domain.GetCreateCustomLeaderboardUrlUseCase
import com.syvevex.mobile.consumer.common.domain.GetDivisionLabelUseCase
import com.syvevex.mobile.consumer.common.domain.GetEditProfileUrlUseCase
import com.syvevex.mobile.consumer.common.domain.GetFeaturedAthletesUseCase
import com.syvevex.mobile.consumer.common.domain.GetFilteredCompetitionUseCase
import com.syvevex.mobile.consumer.common.domain.GetFiltersUseCase
import com.syvevex.mobile.consumer.common.domain.GetFollowersUseCase
import com.syvevex.mobile.consumer.common.domain.GetGenderListUseCase
import com.syvevex.mobile.consumer.common.domain.GetHashtagsUseCase
import com.syvevex.mobile.consumer.common.domain.GetHomeCardsUseCase
import com.syvevex.mobile.consumer.common.domain.GetHomeCardsWithActivityUseCase
import com.syvevex.mobile.consumer.common.domain.GetHomeSectionContentUseCase
import com.syvevex.mobile.consumer.common.domain.GetLatestCompetitionResultsForAthleteUseCase
import com.syvevex.mobile.consumer.common.domain.GetLatestOpenUseCase
import com.syvevex.mobile.consumer.common.domain.GetLeaderboardJumpItemsUseCase
import com.syvevex.mobile.consumer.common.domain.GetLeaderboardMetaDataUseCase
import com.syvevex.mobile.consumer.common.domain.GetLeaderboardSponsorUseCase
import com.syvevex.mobile.consumer.common.domain.GetLeaderboardUseCase
import com.syvevex.mobile.consumer.common.domain.GetMainSiteWorkoutShareURLUseCase
import com.syvevex.mobile.consumer.common.domain.GetMyStageSectionContentUseCase
import com.syvevex.mobile.consumer.common.domain.GetNotificationSettingsUseCase
import com.syvevex.mobile.consumer.common.domain.GetPercentileCompareTypeUseCase
import com.syvevex.mobile.consumer.common.domain.GetRankTypeUseCase
import com.syvevex.mobile.consumer.common.domain.GetRecentCompetitionsUseCase
import com.syvevex.mobile.consumer.common.domain.GetRemindersUseCase
import com.syvevex.mobile.consumer.common.domain.GetSavedWorkoutsUseCase
import com.syvevex.mobile.consumer.common.domain.GetScheduleItemDetailUseCase
import com.syvevex.mobile.consumer.common.domain.GetScoreStatusUseCase
import com.syvevex.mobile.consumer.common.domain.GetScoreStatusesUseCase
import com.syvevex.mobile.consumer.common.domain.GetScoresUseCase
import com.syvevex.mobile.consumer.common.domain.GetSelectedCompetitionUseCase
import com.syvevex.mobile.consumer.common.domain.GetSettingURLUseCase
import com.syvevex.mobile.consumer.common.domain.GetSettingsSectionUseCase
import com.syvevex.mobile.consumer.common.domain.GetStageLandingUseCase
import com.syvevex.mobile.consumer.common.domain.GetStageScheduleUseCase
import com.syvevex.mobile.consumer.common.domain.GetStageUseCase
import com.syvevex.mobile.consumer.common.domain.GetStageWatchUseCase
import com.syvevex.mobile.consumer.common.domain.GetTopBarTitleUseCase
import com.syvevex.mobile.consumer.common.domain.GetTopGamesLeaderboardUseCase
import com.syvevex.mobile.consumer.common.domain.GetUserBenchmarkUseCase
import com.syvevex.mobile.consumer.common.domain.GetUserHasActiveCertUseCase
import com.syvevex.mobile.consumer.common.domain.GetUserHomeRankingUseCase
import com.syvevex.mobile.consumer.common.domain.GetUserIdUseCase
import com.syvevex.mobile.consumer.common.domain.GetUserInfoUseCase
import com.syvevex.mobile.consumer.common.domain.GetUserUseCase
import com.syvevex.mobile.consumer.common.domain.GetWorkoutCompetitionsUseCase
import com.syvevex.mobile.consumer.common.domain.GetWorkoutStatusMessageUseCase
import com.syvevex.mobile.consumer.common.domain.GetWorkoutsForCompetitionUseCase
import com.syvevex.mobile.consumer.common.domain.HasGamesScheduleAutoScrolledUseCase
import com.syvevex.mobile.consumer.common.domain.IsInternalLinkUseCase
import com.syvevex.mobile.consumer.common.domain.IsWorkoutSubmissionActiveUseCase
import com.syvevex.mobile.consumer.common.domain.LeaderboardRankLabelUseCase
import com.syvevex.mobile.consumer.common.domain.LogoutUseCase
import com.syvevex.mobile.consumer.common.domain.MainSiteBaseUrlUseCase
import com.syvevex.mobile.consumer.common.domain.NotificationRequestedUseCase
import com.syvevex.mobile.consumer.common.domain.ParseArticleResponseUseCase
import com.syvevex.mobile.consumer.common.domain.ParseControlsUseCase
import com.syvevex.mobile.consumer.common.domain.ParseLevelsAndRankUseCase
import com.syvevex.mobile.consumer.common.domain.PrefillFiltersUseCase
import com.syvevex.mobile.consumer.common.domain.PrefillWorkoutsFiltersUseCase
import com.syvevex.mobile.consumer.common.domain.ReminderListenerUseCase
import com.syvevex.mobile.consumer.common.domain.RemoveSavedWorkoutUseCase
import com.syvevex.mobile.consumer.common.domain.SaveFiltersUseCase
import com.syvevex.mobile.consumer.common.domain.SaveWorkoutUseCase
import com.syvevex.mobile.consumer.common.domain.SearchAffiliatesUseCase
import com.syvevex.mobile.consumer.common.domain.SearchAthletesByCompetitionUseCase
import com.syvevex.mobile.consumer.common.domain.SearchAthletesUseCase
import com.syvevex.mobile.consumer.common.domain.SearchTeamsByCompetitionUseCase
import com.syvevex.mobile.consumer.common.domain.SetCodeVerifierUseCase
import com.syvevex.mobile.consumer.common.domain.SetGamesScheduleAutoScrolledUseCase
import com.syvevex.mobile.consumer.common.domain.SetUserIdUseCase
import com.syvevex.mobile.consumer.common.domain.ToggleAthleteDetailRankTypeUseCase
import com.syvevex.mobile.consumer.common.domain.ToggleFollowAthleteUseCase
import com.syvevex.mobile.consumer.common.domain.ToggleHomeStatsRankTypeUseCase
import com.syvevex.mobile.consumer.common.domain.UpdateBenchmarkPercentileComparedUseCase
import com.syvevex.mobile.consumer.common.domain.UpdateBenchmarksUseCase
import com.syvevex.mobile.consumer.common.domain.UpdateBrazeNotificationStatusUseCase
import com.syvevex.mobile.consumer.common.domain.UpdateNotificationSettingsUseCase
import com.syvevex.mobile.consumer.common.domain.UpdateReminderUseCase
import com.syvevex.mobile.consumer.common.domain.UpdateUserUseCase
import com.syvevex.mobile.consumer.common.domain.UploadUserImageUseCase
import com.syvevex.mobile.consumer.common.domain.UserLeaderboardStatusUseCase
import com.syvevex.mobile.consumer.common.domain.ValidateCurrentSessionUseCase
import com.syvevex.mobile.consumer.common.network.api.AffiliatesApi
import com.syvevex.mobile.consumer.common.network.api.BrazeApi
import com.syvevex.mobile.consumer.common.network.api.CrossFitApi
import com.syvevex.mobile.consumer.common.network.api.GamesApi
import com.syvevex.mobile.consumer.common.network.api.MainSiteApi
import com.syvevex.mobile.consumer.common.ui.activity_feed.GroupSelectorViewModel
import com.syvevex.mobile.consumer.common.ui.article.ArticleViewModel
import com.syvevex.mobile.consumer.common.ui.auth.AuthViewModel
import com.syvevex.mobile.consumer.common.ui.competition.stage.StageViewModel
import com.syvevex.mobile.consumer.common.ui.competition.stage.landing.StageLandingViewModel
import com.syvevex.mobile.consumer.common.ui.competition.stage.my_stage.MyStageViewModel
import com.syvevex.mobile.consumer.common.ui.competition.stage.schedule.StageScheduleDetailViewModel
import com.syvevex.mobile.consumer.common.ui.competition.stage.schedule.StageScheduleViewModel
import com.syvevex.mobile.consumer.common.ui.competition.stage.schedule.StageWatchViewModel
import com.syvevex.mobile.consumer.common.ui.dev_menu.DevMenuViewModel
import com.syvevex.mobile.consumer.common.ui.dialog.DialogViewModel
import com.syvevex.mobile.consumer.common.ui.games.athletes.AthleteLandingViewModel
import com.syvevex.mobile.consumer.common.ui.games.athletes.FollowedAthletesViewModel
import com.syvevex.mobile.consumer.common.ui.games.athletes.detail.AthleteDetailViewModel
import com.syvevex.mobile.consumer.common.ui.games.filter.FilterViewModel
import com.syvevex.mobile.consumer.common.ui.games.leaderboard.LeaderboardViewModel
import com.syvevex.mobile.consumer.common.ui.games.progress.ProgressViewModel
import com.syvevex.mobile.consumer.common.ui.games.workouts.CompetitionWorkoutsViewModel
import com.syvevex.mobile.consumer.common.ui.games.workouts.item.CompetitionWorkoutItemViewModel
import com.syvevex.mobile.consumer.common.ui.games.workouts.item.WorkoutItemCounterViewModel
import com.syvevex.mobile.consumer.common.ui.group.ActivityFeedViewModel
import com.syvevex.mobile.consumer.common.ui.group.GroupPostDetailViewModel
import com.syvevex.mobile.consumer.common.ui.home.HomeViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import com.syvevex.mobile.consumer.common.ui.main_site.comment.CommentViewModel
import com.syvevex.mobile.consumer.common.ui.main_site.workout.MainSiteSavedWorkoutsViewModel
import com.syvevex.mobile.consumer.common.ui.notification.NotificationViewModel
import com.syvevex.mobile.consumer.common.ui.routing.AndroidDeepLinkHandler
import com.syvevex.mobile.consumer.common.ui.routing.DeepLinkHandler
import com.syvevex.mobile.consumer.common.ui.setting.SettingViewModel
import com.syvevex.mobile.consumer.common.ui.setting.app_preferences.AppPreferencesViewModel
import com.syvevex.mobile.consumer.common.ui.setting.base.SettingItemViewModel
import com.syvevex.mobile.consumer.common.ui.setting.edit_athlete_profile.EditAthleteProfileViewModel
import com.syvevex.mobile.consumer.common.ui.top_bar.TopBarSearchViewModel
import com.syvevex.mobile.consumer.common.ui.top_bar.TopBarViewModel
import com.syvevex.mobile.consumer.common.ui.user.ProfileViewModel
import com.syvevex.mobile.consumer.common.ui.user.UserViewModel
import com.syvevex.mobile.consumer.db.AppDatabase
import com.syvevex.mobile.consumer.tables.Competition
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpTimeoutConfig
import io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig
import io.ktor.client.plugins.logging.DEFAULT
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.LoggingConfig
import io.ktor.http.HttpHeaders
import io.ktor.serialization.kotlinx.json.json

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.named
import org.koin.dsl.bind

/**
 * Adds the use-case definitions to the given module and is reached through UtilsLambda1 branch 21.
 * Only recipes are recorded here; nothing is built until a caller resolves a use case. Every
 * definition is a factory, so each resolution creates a new instance and no use case keeps state
 * between callers.
 */
fun registerDomainBeans(module: Module) {
    // apply makes the module the receiver, so each bare factory call below registers on it. The
    // order of the calls does not matter, because dependencies are looked up only when an instance
    // is created.
    module.apply {

    // Each get() resolves one constructor argument by the type the constructor expects, at
    // resolution time. If no module has a definition for that type, the failure appears when this
    // use case is requested, not when it is registered.
    factory {
        CreateSessionUseCase(get())
    }

    factory {
        GetAuthorizeUrlUseCase(get())
    }

    factory {
        GetAuthStateUseCase(get())
    }

    factory {
        LogoutUseCase(get())
    }

    factory {
        SetCodeVerifierUseCase(get())
    }

    factory {
        GetUserInfoUseCase(get())
    }

    factory {
        // The second constructor argument is always false for every instance built from this
        // definition. Callers cannot change it through injection.
        GetAllCompetitionsUseCase(get(), false)
    }

    factory {
        // Like GetAllCompetitionsUseCase above, this passes a fixed false as the second argument,
        // so all injected instances share that setting.
        GetRecentCompetitionsUseCase(get(), false)
    }

    factory {
        GetLeaderboardUseCase(get())
    }

    factory {
        SearchAthletesUseCase(get())
    }

    factory {
        SearchAthletesByCompetitionUseCase(get())
    }

    factory {
        SearchTeamsByCompetitionUseCase(get())
    }

    factory {
        // Takes no constructor arguments, so resolving it never depends on other definitions. It
        // still gets a new instance on each request.
        ParseControlsUseCase()
    }

    factory {
        GetSelectedCompetitionUseCase(get())
    }

    factory {
        GetCompetitionWorkoutUseCase(get())
    }

    factory {
        GetAthleteCompetitionsUseCase(get())
    }

    factory {
        GetAthleteTeamsUseCase(get())
    }

    factory {
        IsWorkoutSubmissionActiveUseCase(get())
    }

    factory {
        UpdateUserUseCase(get())
    }

    factory {
        GetFilteredCompetitionUseCase()
    }

    factory {
        // Two get() calls, so two separate definitions must be resolvable when this use case is
        // built. Each get() is matched by its parameter type, not by its position.
        EnvironmentsUseCase(get(), get())
    }

    factory {
        ClearPublicCachedDataUseCase()
    }

    factory {
        GetAllFollowedAthletesUseCase(get())
    }

    factory {
        ToggleFollowAthleteUseCase(get())
    }

    factory {
        GetFiltersUseCase(get())
    }

    factory {
        SaveFiltersUseCase(get())
    }

    factory {
        GetCompetitionWorkoutControlsUseCase(get())
    }

    factory {
        GetAthleteDetailUseCase(get())
    }

    factory {
        GetLatestCompetitionResultsForAthleteUseCase(get())
    }

    factory {
        GetUserIdUseCase(get())
    }

    factory {
        CheckAthleteFollowedUseCase(get())
    }

    factory {
        GetTopGamesLeaderboardUseCase(get())
    }
    factory {
        GetCompetitionAthleteUseCase(get())
    }
    factory {
        // Three dependencies are resolved each time, and new instances are made for any of them
        // that are factories themselves. A single home-cards request can therefore build a small
        // graph of objects.
        GetHomeCardsUseCase(get(),get(), get())
    }

    factory {
        GetHomeCardsWithActivityUseCase(get(), get(), get(), get())
    }

    factory {
        // androidContext() reads the Android context that Koin was started with. It throws if Koin
        // was started without one, so this definition needs the app-level start call to provide a
        // context.
        GetSettingURLUseCase(androidContext())
    }

    factory {
        GetTopBarTitleUseCase(get())
    }

    factory {
        GetFeaturedAthletesUseCase(get())
    }

    factory {
        GetHashtagsUseCase(get())
    }

    factory {
        GetSettingsSectionUseCase(get())
    }

    factory {
        ValidateCurrentSessionUseCase()
    }

    factory {
        UserLeaderboardStatusUseCase(get())
    }

    factory {
        GetCompetitionFromDeepLinkUseCase(get())
    }

    factory {
        ActiveCompetitionUseCase(get())
    }

    factory {
        SetUserIdUseCase(get())
    }

    factory {
        // Mixes the Android context with one injected dependency. The same requirement holds: Koin
        // must be started with an Android context before this factory is resolved.
        GetAuthenticatedUrlUseCase(androidContext(), get())
    }

    factory {
        GetCompetitionControlsUseCase(get(), get())
    }

    factory {
        SearchAffiliatesUseCase(get())
    }

    factory {
        GetWorkoutsForCompetitionUseCase(get(), get())
    }

    factory {
        GetEditProfileUrlUseCase(get())
    }

    factory {
        GetLeaderboardJumpItemsUseCase()
    }

    factory {
        GetAthleteProfileShareUrlUseCase(get())
    }

    factory {
        GetCreateCustomLeaderboardUrlUseCase(get())
    }

    factory {
        PrefillFiltersUseCase(get())
    }

    factory {
        GetActiveCompetitionUseCase(get())
    }

    factory {
        GetLeaderboardMetaDataUseCase(get())
    }

    factory {
        FiltersSendingToApiUseCase(get())
    }

    factory {
        ToggleHomeStatsRankTypeUseCase(get())
    }

    factory {
        ToggleAthleteDetailRankTypeUseCase(get())
    }

    factory {
        GetAthleteDetailRankTypeUseCase(get())
    }

    factory {
        GetRankTypeUseCase(get())
    }

    factory {
        GetWorkoutCompetitionsUseCase(get())
    }

    factory {
        ParseLevelsAndRankUseCase()
    }

    factory {
        LeaderboardRankLabelUseCase(get())
    }

    factory {
        GetLatestOpenUseCase(get(), get())
    }

    factory {
        // Four injected arguments. A missing definition for any of them makes resolving this use
        // case fail.
        GetStageLandingUseCase(get(), get(), get(), get())
    }

    factory {
        GetLeaderboardSponsorUseCase(get())
    }

    factory {
        GetStageUseCase(get())
    }

    factory {
        GetStageScheduleUseCase(get())
    }

    factory {
        CompetitionStageNameFromTypeUseCase()
    }

    factory {
        GetStageWatchUseCase(get(), get(), get())
    }

    factory {
        ContextToBaseRouteUseCase()
    }

    factory {
        PrefillWorkoutsFiltersUseCase(get())
    }

    factory {
        GetArticleUseCase(get(),get())
    }

    factory {
        ParseArticleResponseUseCase()
    }

    factory {
        MainSiteBaseUrlUseCase(get())
    }

    factory {
        GetScheduleItemDetailUseCase(get())
    }
    factory {
        GetFollowersUseCase(get())
    }
    factory {
        UpdateReminderUseCase(get())
    }
    factory {
        GetRemindersUseCase(get())
    }
    factory {
        // Three dependencies are resolved for every new instance. Because the definition is a
        // factory, each requester gets its own instance and no state is shared between callers.
        ReminderListenerUseCase(get(), get(), get())
    }

    factory {
        HasGamesScheduleAutoScrolledUseCase(get())
    }

    factory {
        SetGamesScheduleAutoScrolledUseCase(get())
    }
    factory {
        UploadUserImageUseCase(get())
    }
    factory {
        GetAvailableNotificationsUseCase( get())
    }
     factory {
        GetNotificationSettingsUseCase(get())
    }
    factory {
        UpdateBrazeNotificationStatusUseCase(get())
    }

    factory{
        // Written without a space before the brace, but it is still an ordinary factory definition
        // with two injected dependencies.
        UpdateBenchmarksUseCase(get(), get())
    }

    factory{
        GetAccountSettingURLUseCase(androidContext())
    }

    // The one-line definitions from here on behave exactly like the multi-line factory blocks
    // above: a new instance per resolution, with arguments resolved by type.
    factory { GetGenderListUseCase(get()) }
    factory { GetUserUseCase(get()) }
    factory { GetCountryAndStateUseCase(get()) }
    factory { GetAthleteLevelUseCase(get()) }
    factory { GetCompetitionDashboardURLUseCaseURLUseCase(get()) }
    factory { GetDivisionLabelUseCase(get()) }
    factory { GetUserHasActiveCertUseCase(get(), get()) }
    factory { UpdateNotificationSettingsUseCase(get(), get()) }

    factory { NotificationRequestedUseCase(get()) }
    // Needs the Android context at resolution time, like the other androidContext() users in this
    // function.
    factory { GetAppOptionsUseCase(androidContext()) }

    factory { GetScoresUseCase() }
    factory { GetScoreStatusesUseCase() }
    // Passes its argument by name, so renaming that constructor parameter breaks this line at
    // compile time. The injected value is resolved by the type the parameter expects.
    factory { GetScoreStatusUseCase(resources = get()) }

    // Uses a named argument too, so it is tied to the constructor's parameter name as well as its
    // type.
    factory { GetWorkoutStatusMessageUseCase(validate = get()) }
    factory { GetUserHomeRankingUseCase(get())  }

    factory { GetHomeSectionContentUseCase(get(), get()) }

    factory {  GetMyStageSectionContentUseCase(get(), get()) }

    factory {
        GamesSiteBaseUrlUseCase(get())
    }

    // Seven separate dependencies are resolved each time. This is the widest definition here, so
    // any one missing binding blocks building the stage schedule success view state.
    factory{CreateStageScheduleSuccessViewStateUseCase(get(), get(), get(), get(), get(), get(), get())}

    factory { GetPercentileCompareTypeUseCase(get()) }

    factory { GetUserBenchmarkUseCase(get(), get()) }

    factory { GetBenchmarkDetailUseCase(get()) }

    factory { UpdateBenchmarkPercentileComparedUseCase(get()) }

    factory { GetBenchmarkPercentileComparedUseCase(get()) }

    factory { GetAthleteActiveCompetitionUseCase(get(), get()) }

    factory{IsInternalLinkUseCase()}
    // Four injected dependencies, resolved fresh for each request like every other factory in this
    // function.
    factory{GenerateCTAUseCase(get(), get(), get(), get())}

    }
}

/**
 * Shared single-argument callback; [classId] selects which behaviour runs.
 */
@OptIn(ExperimentalComposeUiApi::class)
class UtilsLambda1(val classId: Int) : (Any?) -> Any? {

    /**
     * Ignores its height argument and always sets classId to 1, which selects the
     * centimetres-to-imperial conversion branch.
     */
    constructor(height: SettingItemViewModel.Text.Height) : this(1)

    /**
     * Dispatches on classId. Any value that matches no listed branch, including negative numbers,
     * falls through to the view-model registration branch at the end. A wrong argument type throws
     * ClassCastException from the cast in the chosen branch.
     */
    override fun invoke(value: Any?): Any? = when (classId) {
        0 -> {
            // Darkens the top tenth and fades the lower part of the content to black.
            val scope = value as CacheDrawScope
            // Example: with a 1000-pixel-tall area, topHeight is 100 and bottomStart is 600. The
            // bottom band then covers pixels 600 to 1000.
            val topHeight = scope.size.height * 0.1f
            val bottomStart = scope.size.height * 0.6f
            // The brushes are created once per cache pass of the draw scope and reused by each
            // draw until that cache is rebuilt, for example on a size change.
            val bottomGradient = Brush.verticalGradient(
                listOf(Color.Transparent, Color.Black),
                startY = bottomStart,
                endY = scope.size.height
            )
            // Goes from black at 40 percent alpha at the top edge to fully transparent at
            // topHeight, so the top overlay never becomes fully opaque.
            val topGradient = Brush.verticalGradient(
                listOf(Color.Black.copy(alpha = 0.4f), Color.Transparent),
                startY = 0f,
                endY = topHeight
            )
            // The lambda given to onDrawWithContent runs on every draw, while the code above it
            // runs only when the cache is built.
            scope.onDrawWithContent {
                // The content is drawn first so both gradient rectangles paint over it. Drawing
                // the content after them would hide the overlay.
                drawContent()
                drawRect(topGradient, size = Size(size.width, topHeight))
                // The bottom rectangle's height is size.height minus bottomStart. For the
                // 1000-pixel example that gives 400, which matches the gradient range from 600 to
                // 1000.
                drawRect(
                    bottomGradient,
                    topLeft = Offset(0f, bottomStart),
                    size = Size(size.width, size.height - bottomStart)
                )
            }
        }
        1 -> {
            // Converts a height in centimetres to feet and inches; empty values when it can't.
            val heightValue = value as String
            // Text that does not parse as a number, such as "5'11" or an empty string, gives null
            // here and ends in the empty result.
            val centimetres = heightValue.toDoubleOrNull()
            val height = if (centimetres != null) {
                // Example: "180" parses to 180.0 and is sent as a CmToFt request. Only an Imperial
                // result is turned into feet and inch strings.
                val result = ConvertHeightUseCase.invoke(ConvertHeightUseCase.Param.CmToFt(centimetres))
                if (result is ConvertHeightUseCase.Result.Imperial) {
                    ImperialHeight(result.feet.toString(), result.inch.toString())
                } else {
                    null
                }
            } else {
                null
            }
            // Both failure paths end here, so callers always get an ImperialHeight and never null.
            // When conversion fails, both fields are empty strings.
            height ?: ImperialHeight("", "")
        }
        // Checks only that the argument is a Span, then always returns 0 whatever the span holds.
        2 -> {
            value as Span
            0
        }
        // A property selector that returns the option's display value.
        3 -> (value as SelectOption).display
        // A property selector that returns the option's enabled flag.
        4 -> (value as SelectOption).enabled
        // Turns on testTagsAsResourceId for this semantics node, which exposes Compose test tags
        // as Android resource ids to UI automation tools. This experimental API is why the class
        // carries the opt-in annotation.
        5 -> {
            (value as SemanticsPropertyReceiver).testTagsAsResourceId = true
            Unit
        }
        // Casts to YouTubePlayerView and does nothing else, so the only effect is the type check.
        6 -> {
            value as YouTubePlayerView
            Unit
        }
        // The same resource-id exposure as branch 5, for a separate call site.
        7 -> {
            (value as SemanticsPropertyReceiver).testTagsAsResourceId = true
            Unit
        }
        8 -> {
            (value as SemanticsPropertyReceiver).testTagsAsResourceId = true
            Unit
        }
        // Casts to WebView only, so passing any other type throws and nothing else changes.
        9 -> {
            value as WebView
            Unit
        }
        10 -> {
            (value as SemanticsPropertyReceiver).testTagsAsResourceId = true
            Unit
        }
        11 -> {
            (value as SemanticsPropertyReceiver).testTagsAsResourceId = true
            Unit
        }
        // Registers base singletons. SharedPreferences uses a file named after the app package, in
        // private mode, and it is created once on first resolution and then shared.
        12 -> {
            with(value as Module) {
                single<SharedPreferences> {
                    androidContext().getSharedPreferences(androidContext().packageName, Context.MODE_PRIVATE)
                }
                // singleOf with a constructor reference resolves every constructor parameter by
                // type, so each of these classes needs its own dependencies to be defined
                // somewhere.
                singleOf(::SettingsDelegate)
                singleOf(::CommonEnvironmentRepository)
                // DriverFactory is defined here, but branch 13 uses it to build the database, so
                // both branches must be loaded into the same Koin application.
                singleOf(::DriverFactory)
                singleOf(::DispatcherProviderImpl)
                singleOf(::LocalizedString)
            }
            Unit
        }
        13 -> {
            with(value as Module) {
                single {
                    // ignoreUnknownKeys lets decoding skip JSON fields with no matching property
                    // instead of throwing. encodeDefaults writes properties even when they still
                    // hold their default values.
                    Json {
                        ignoreUnknownKeys = true
                        encodeDefaults = true
                    }
                }
                // The database is built once, from the driver created by the DriverFactory
                // singleton. Because it is a single, createDriver runs only for the first
                // resolution.
                single { AppDatabase(get<DriverFactory>().createDriver()) }
                singleOf(::CloudTools)
                singleOf(::NativeEventBridge)
            }
            Unit
        }
        // Configures a JSON builder in place. Unlike branches 16, 23 and 27, it also sets
        // coerceInputValues, which replaces a null for a non-nullable property, or an unknown enum
        // value, with the property's default.
        14 -> {
            val builder = value as JsonBuilder
            builder.ignoreUnknownKeys = true
            builder.encodeDefaults = true
            builder.coerceInputValues = true
            Unit
        }
        // A key selector that returns the competition's id.
        15 -> (value as Competition).id
        // The same two JSON settings as branches 23 and 27, without input coercion.
        16 -> {
            val builder = value as JsonBuilder
            builder.ignoreUnknownKeys = true
            builder.encodeDefaults = true
            Unit
        }
        // Registers the repositories as singletons, so every use case that resolves a repository
        // type shares one instance for the container's lifetime.
        17 -> {
            with(value as Module) {
                singleOf(::AuthRepositoryImpl)
                singleOf(::UserRepository)
                singleOf(::ContentRepository)
                singleOf(::GamesRepository)
                singleOf(::AffiliatesRepository)
                singleOf(::MainSiteRepository)
            }
            Unit
        }
        // Starts the home view model. The three initialize branches each take an already-resolved
        // view model and return Unit.
        18 -> {
            (value as HomeViewModel).initialize()
            Unit
        }
        19 -> {
            (value as StageLandingViewModel).initialize()
            Unit
        }
        20 -> {
            (value as AthleteLandingViewModel).initialize()
            Unit
        }
        // Delegates to registerDomainBeans, so all use-case factories are added only when this
        // branch runs on a module.
        21 -> {
            registerDomainBeans(value as Module)
            Unit
        }
        22 -> {
            // Example: the pair "page" to 2 becomes "page=2". A null half becomes the text "null",
            // because string templates print nulls that way.
            val pair = value as Pair<*, *>
            "${pair.first}=${pair.second}"
        }
        23 -> {
            val builder = value as JsonBuilder
            builder.ignoreUnknownKeys = true
            builder.encodeDefaults = true
            Unit
        }
        24 -> {
            // Sets the connection, socket and overall request timeouts to 30000 ms each, which is
            // 30 seconds.
            val config = value as HttpTimeoutConfig
            config.connectTimeoutMillis = 30000L
            config.socketTimeoutMillis = 30000L
            config.requestTimeoutMillis = 30000L
            Unit
        }
        25 -> {
            val config = value as LoggingConfig
            // LogLevel.ALL logs headers and bodies. The sanitizeHeader predicate masks the
            // Authorization header's value in those logs, so bearer tokens are not printed.
            config.logger = Logger.DEFAULT
            config.level = LogLevel.ALL
            config.sanitizeHeader { header -> header == HttpHeaders.Authorization }
            Unit
        }
        26 -> {
            // Installs JSON handling for request and response bodies with its own Json instance.
            // Changing the Json singleton from branch 13 does not affect this client setting.
            val config = value as ContentNegotiationConfig
            config.json(
                Json {
                    encodeDefaults = true
                    ignoreUnknownKeys = true
                }
            )
            Unit
        }
        27 -> {
            val builder = value as JsonBuilder
            builder.encodeDefaults = true
            builder.ignoreUnknownKeys = true
            Unit
        }
        28 -> {
            // The API singletons resolve HttpClients by string qualifier. The names must match the
            // qualified client definitions below exactly, or resolution fails. Definition order is
            // irrelevant because lookups are lazy.
            with(value as Module) {
                single { CrossFitApi(get(named("KEY_BEARER_CLIENT"))) }
                single { GamesApi(get(named("KEY_BEARER_CLIENT"))) }
                single { MainSiteApi(get(named("KEY_BEARER_CLIENT"))) }
                single { AffiliatesApi(get(named("KEY_BEARER_CLIENT"))) }
                // BrazeApi is the only API here that uses the KEY_NOAUTH_CLIENT client rather than
                // the bearer client.
                single { BrazeApi(get(named("KEY_NOAUTH_CLIENT"))) }
                single { AffiliatesApi(get(named("KEY_BEARER_CLIENT"))) }
                // The three clients differ only by qualifier. Each is a separate singleton, so
                // code asking for HttpClient without a name gets none of them.
                single(named("KEY_BEARER_CLIENT")) { HttpClient() }
                single(named("KEY_NOAUTH_CLIENT")) { HttpClient() }
                single(named("KEY_NO_REDIRECT_CLIENT")) { HttpClient() }
            }
            Unit
        }
        else -> {
            // Reached for any classId not listed above. Factories give each screen a new view
            // model, while the singleOf entries, such as AuthViewModel, TopBarViewModel and
            // StageViewModel, are shared for as long as the container lives.
            with(value as Module) {
                factoryOf(::HomeViewModel)
                singleOf(::AuthViewModel)
                factoryOf(::LeaderboardViewModel)
                // The three FilterViewModel definitions are told apart only by qualifier, so a
                // caller must request one of these names. A plain unqualified request for
                // FilterViewModel finds no definition here.
                factory(named("TYPE_LEADERBOARD")) { FilterViewModel(get()) }
                factory(named("TYPE_AFFILIATE")) { FilterViewModel(get()) }
                factory(named("TYPE_WORKOUTS")) { FilterViewModel(get()) }
                factoryOf(::CompetitionWorkoutItemViewModel)
                factoryOf(::DevMenuViewModel)
                factoryOf(::CompetitionWorkoutsViewModel)
                factoryOf(::AthleteDetailViewModel)
                factoryOf(::AthleteLandingViewModel)
                factoryOf(::FollowedAthletesViewModel)
                singleOf(::TopBarViewModel)
                singleOf(::UserViewModel)
                singleOf(::DialogViewModel)
                factoryOf(::NotificationViewModel)
                factoryOf(::WorkoutItemCounterViewModel)
                factoryOf(::SettingViewModel)
                factoryOf(::TopBarSearchViewModel)
                factoryOf(::StageLandingViewModel)
                factoryOf(::StageScheduleViewModel)
                factoryOf(::StageWatchViewModel)
                factoryOf(::MyStageViewModel)
                factoryOf(::ArticleViewModel)
                factoryOf(::EditAthleteProfileViewModel)
                factoryOf(::ProgressViewModel)
                // Four main-site workout use cases are registered here as factories rather than in
                // registerDomainBeans, so loading only branch 21 does not make them available.
                factoryOf(::GetMainSiteWorkoutShareURLUseCase)
                factoryOf(::GetSavedWorkoutsUseCase)
                factoryOf(::SaveWorkoutUseCase)
                factoryOf(::RemoveSavedWorkoutUseCase)
                factoryOf(::MainSiteSavedWorkoutsViewModel)
                factoryOf(::CommentViewModel)
                factoryOf(::AppPreferencesViewModel)
                factoryOf(::ActivityFeedViewModel)
                factoryOf(::GroupSelectorViewModel)
                factoryOf(::GroupPostDetailViewModel)
                singleOf(::StageViewModel)
                singleOf(::ProfileViewModel)
                // bind lets a request for DeepLinkHandler return this same AndroidDeepLinkHandler
                // singleton, so both types share one instance.
                singleOf(::AndroidDeepLinkHandler) bind DeepLinkHandler::class
                factoryOf(::StageScheduleDetailViewModel)
            }
            Unit
        }
    }
}
