/*
 * Declares, as one Koin module, how the app's screen view models, a few workout use cases and the
 * deep link handler are built and how long each lives. Each entry is one of three kinds:
 * viewModel, kept per ViewModelStoreOwner; factory, built anew on every request; or single, one
 * shared instance per Koin container. The module takes effect only once it is loaded into Koin.
 * After that, these classes are obtained by injection rather than constructed directly.
 */
package com.syvevex.mobile.consumer.common.ui

import com.syvevex.mobile.consumer.common.domain.GetMainSiteWorkoutShareURLUseCase
import com.syvevex.mobile.consumer.common.domain.GetSavedWorkoutsUseCase
import com.syvevex.mobile.consumer.common.domain.RemoveSavedWorkoutUseCase
import com.syvevex.mobile.consumer.common.domain.SaveWorkoutUseCase
import com.syvevex.mobile.consumer.common.data.models.FilterType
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
import com.syvevex.mobile.consumer.common.ui.games.athletes.share.OpenShareViewModel
import com.syvevex.mobile.consumer.common.ui.games.filter.FilterViewModel
import com.syvevex.mobile.consumer.common.ui.games.leaderboard.LeaderboardViewModel
import com.syvevex.mobile.consumer.common.ui.games.progress.ProgressViewModel
import com.syvevex.mobile.consumer.common.ui.games.workouts.CompetitionWorkoutsViewModel
import com.syvevex.mobile.consumer.common.ui.games.workouts.item.CompetitionWorkoutItemViewModel
import com.syvevex.mobile.consumer.common.ui.games.workouts.item.WorkoutItemCounterViewModel
import com.syvevex.mobile.consumer.common.ui.home.HomeViewModel
import com.syvevex.mobile.consumer.common.ui.main_site.comment.CommentViewModel
import com.syvevex.mobile.consumer.common.ui.main_site.workout.MainSiteSavedWorkoutsViewModel
import com.syvevex.mobile.consumer.common.ui.notification.NotificationViewModel
import com.syvevex.mobile.consumer.common.ui.routing.AndroidDeepLinkHandler
import com.syvevex.mobile.consumer.common.ui.routing.DeepLinkHandler
import com.syvevex.mobile.consumer.common.ui.setting.SettingViewModel
import com.syvevex.mobile.consumer.common.ui.setting.app_preferences.AppPreferencesViewModel
import com.syvevex.mobile.consumer.common.ui.setting.edit_athlete_profile.EditAthleteProfileViewModel
import com.syvevex.mobile.consumer.common.ui.top_bar.TopBarSearchViewModel
import com.syvevex.mobile.consumer.common.ui.top_bar.TopBarViewModel
import com.syvevex.mobile.consumer.common.ui.user.ProfileViewModel
import com.syvevex.mobile.consumer.common.ui.user.UserViewModel
import org.koin.dsl.bind
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val platformUIModule: Module = module {
    // viewModel entries are retained by the owning activity's or fragment's ViewModelStore, so
    // that owner keeps the same instance across configuration changes.
    viewModel { HomeViewModel() }
    // The API classes and the HTTP clients are registered by apiModule.
    viewModel { TopBarSearchViewModel() }
    // A factory gives each get or inject call its own fresh instance with no lifecycle retention,
    // so two screens asking for StageLandingViewModel never share state.
    factory { StageLandingViewModel() }
    // As a single, AuthViewModel is built on first request and then shared by every consumer, so
    // its state is visible across the whole app.
    single { AuthViewModel() }
    factory { StageScheduleViewModel() }
    factory { StageWatchViewModel() }
    factory { MyStageViewModel() }
    factory { ArticleViewModel() }
    factory { EditAthleteProfileViewModel() }
    factory { ProgressViewModel() }
    // The use cases are factories too, built with no arguments, so every view model that injects
    // one gets its own instance.
    factory { GetMainSiteWorkoutShareURLUseCase() }
    factory { GetSavedWorkoutsUseCase() }
    factory { SaveWorkoutUseCase() }
    factory { RemoveSavedWorkoutUseCase() }
    factory { LeaderboardViewModel() }
    viewModel { MainSiteSavedWorkoutsViewModel() }
    factory { CommentViewModel() }
    factory { AppPreferencesViewModel() }
    factory { AthleteLandingViewModel() }
    // The three filter view models differ only by qualifier, which names the filter type; callers
    // must ask with the matching name.
    factory(named("TYPE_LEADERBOARD")) { FilterViewModel(FilterType.LEADERBOARD) }
    factory(named("TYPE_AFFILIATE")) { FilterViewModel(FilterType.AFFILIATE) }
    factory(named("TYPE_WORKOUTS")) { FilterViewModel(FilterType.WORKOUTS) }
    factory { CompetitionWorkoutItemViewModel() }
    factory { DevMenuViewModel() }
    factory { CompetitionWorkoutsViewModel() }
    factory { AthleteDetailViewModel() }
    factory { FollowedAthletesViewModel() }
    factory { OpenShareViewModel() }
    // These three singles hold state shared by every screen that injects them, for the life of the
    // Koin container.
    single { TopBarViewModel() }
    single { UserViewModel() }
    single { DialogViewModel() }
    factory { NotificationViewModel() }
    factory { WorkoutItemCounterViewModel() }
    factory { SettingViewModel() }
    factory { StageScheduleDetailViewModel() }
    // StageViewModel and ProfileViewModel are singles, unlike the other stage and profile
    // screens, which are factories.
    single { StageViewModel(this) }
    single { ProfileViewModel() }
    // bind also registers this one instance under DeepLinkHandler, so injecting either the
    // interface or AndroidDeepLinkHandler yields the same object.
    single { AndroidDeepLinkHandler() } bind DeepLinkHandler::class
}
