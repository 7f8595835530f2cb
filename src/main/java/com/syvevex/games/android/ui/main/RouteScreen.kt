/*
 * Chooses the composable for a route with a when over its types and passes on what that screen
 * needs from the route: most screens take the route's view model and its onViewCreated callback.
 * The splash and the sign-in landing get the activity's state and callbacks instead. These come in
 * as parameters and are passed on unchanged when the settings drawer recurses into its base route.
 */
package com.syvevex.games.android.ui.main

import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import com.syvevex.games.android.ui.articles.ArticlesScreen
import com.syvevex.games.android.ui.comment.CommentsScreen
import com.syvevex.games.android.ui.competitions.CompetitionsDetailScreen
import com.syvevex.games.android.ui.competitions.CompetitionsLandingScreen
import com.syvevex.games.android.ui.force_update.ForceUpdateScreen
import com.syvevex.games.android.ui.games.athletes.AthletesLandingScreen
import com.syvevex.games.android.ui.games.athletes.detail.AthleteDetailScreen
import com.syvevex.games.android.ui.games.workouts.GamesWorkoutsScreen
import com.syvevex.games.android.ui.games.workouts.item.GamesWorkoutItemScreen
import com.syvevex.games.android.ui.home.HomeScreen
import com.syvevex.games.android.ui.main_site.workout.MainSiteWorkoutContainerScreen
import com.syvevex.games.android.ui.main_site.workout.SavedWorkoutScreen
import com.syvevex.games.android.ui.progress.ProgressScreen
import com.syvevex.games.android.ui.splash.SplashScreen
import com.syvevex.mobile.consumer.common.ui.routing.Route

/**
 * The screen of each route. Keyed by the route id, so two routes of one kind keep apart what their
 * screens remember. Video and browser routes are opened by the router listener and the groups
 * route has no screen, so these show nothing; the settings drawer shows over its base route.
 */
@Composable
fun RouteScreen(
    route: Route?,
    splashHasError: Boolean,
    onRetry: () -> Unit,
    onSignIn: (createAccount: Boolean) -> Unit,
) {
    // A null route, which the caller passes when the router has no current route, draws nothing.
    if (route == null) return
    // When the id changes, everything remembered inside is dropped and the new screen starts
    // fresh. For the drawer, its base route is keyed again one level down by its own id.
    key(route.id) {
        // A when takes the first matching branch, so the nested MainSiteWorkout routes sit before
        // Route.MainSiteWorkout; if they were its subtypes, a later place would send them to the
        // container screen. The sign-in landing maps login to onSignIn(false) and account creation
        // to onSignIn(true).
        when (route) {
            is Route.Splash -> SplashScreen(hasError = splashHasError, onRetryClicked = onRetry)
            is Route.AuthLanding -> AuthLandingScreen(
                onLoginClicked = { onSignIn(false) },
                onCreateAccountClicked = { onSignIn(true) },
            )
            is Route.ForceUpdate -> ForceUpdateScreen(route.item)
            is Route.Home -> HomeScreen(route.viewModel, route.onViewCreated)
            is Route.Article -> ArticlesScreen(route.viewModel, route.onViewCreated)
            is Route.Competitions.Landing -> CompetitionsLandingScreen(
                route.viewModel,
                route.onViewCreated,
            )
            is Route.Competitions.Detail -> CompetitionsDetailScreen(
                route.tab,
                route.stageViewModel,
                route.onViewCreated,
            )
            is Route.CompetitionWorkouts.Landing -> GamesWorkoutsScreen(
                route.viewModel,
                route.onViewCreated,
            )
            is Route.CompetitionWorkouts.Detail -> GamesWorkoutItemScreen(
                route.viewModel,
                route.onViewCreated,
            )
            is Route.Athletes.Landing -> AthletesLandingScreen(route.viewModel, route.onViewCreated)
            // The screen hands back the athlete id; the route's initializer already holds it.
            is Route.Athletes.Detail -> AthleteDetailScreen(
                route.viewModel,
                { route.onViewCreated(route.viewModel) },
            )
            is Route.Progress -> ProgressScreen(route.viewModel, route.onViewCreated)
            is Route.MainSiteWorkout.WorkoutComment -> CommentsScreen(
                route.workout,
                route.showCommentBox,
            )
            is Route.MainSiteWorkout.SavedWorkouts -> SavedWorkoutScreen()
            is Route.MainSiteWorkout -> MainSiteWorkoutContainerScreen(route.model)
            is Route.SettingsDrawer -> RouteScreen(route.baseRoute, splashHasError, onRetry, onSignIn)
            is Route.Groups, is Route.YouTube, is Route.Web -> Unit
        }
    }
}
