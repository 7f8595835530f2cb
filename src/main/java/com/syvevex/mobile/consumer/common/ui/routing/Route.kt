/*
 * Defines the closed set of screens the app can navigate to. Each one is a Route that carries an
 * id and its display settings: whether it starts a top-level history, which bottom navigation tab
 * it belongs to, its status bar mode and whether the top bar shows. Most ids are built from a
 * fixed prefix plus the view model's hash code, a URL, a workout string or a random UUID. The base
 * equals and hashCode follow that id alone. Screen routes also carry the view model they show and
 * an onViewCreated callback that receives it, while nested sealed groups fix the display settings
 * their members share.
 */
package com.syvevex.mobile.consumer.common.ui.routing

import com.syvevex.mobile.consumer.common.data.models.AppVersionStatus
import com.syvevex.mobile.consumer.common.data.models.CompetitionsTab
import com.syvevex.mobile.consumer.common.ui.article.ArticleViewModel
import com.syvevex.mobile.consumer.common.ui.base.StatusBarMode
import com.syvevex.mobile.consumer.common.ui.competition.stage.StageViewModel
import com.syvevex.mobile.consumer.common.ui.competition.stage.landing.StageLandingViewModel
import com.syvevex.mobile.consumer.common.ui.games.athletes.AthleteLandingViewModel
import com.syvevex.mobile.consumer.common.ui.games.athletes.detail.AthleteDetailViewModel
import com.syvevex.mobile.consumer.common.ui.games.progress.ProgressViewModel
import com.syvevex.mobile.consumer.common.ui.games.workouts.CompetitionWorkoutsViewModel
import com.syvevex.mobile.consumer.common.ui.games.workouts.item.CompetitionWorkoutItemViewModel
import com.syvevex.mobile.consumer.common.ui.home.HomeViewModel
import com.syvevex.mobile.consumer.common.ui.main_site.workout.MainSiteWorkoutContainerViewModel
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime
import java.util.UUID

sealed class Route(
    open val id: String,
    open val isTopLevelRoute: Boolean = false,
    open val bottomNavTab: BottomNavTab? = null,
    open val statusBarMode: StatusBarMode? = null,
    open val topBarVisible: Boolean,
) {

    /**
     * Determines uniqueness of a [Route]
     */
    override fun equals(other: Any?): Boolean {
        // Routes of different subclasses that have the same id compare equal here. This override
        // is not final, so every data class and data object below generates its own equals over
        // its constructor properties or its type. This body therefore governs only the plain
        // objects and classes, such as AuthLanding, ForceUpdate and MainSiteWorkout.
        return other is Route && other.id == this.id
    }

    override fun hashCode(): Int {
        // Hashes the id only, so any two routes that are equal under the base equals get the same
        // hash code.
        return id.hashCode()
    }

    /**
     * A plain object, so its single instance is reused and compares through the base equals by its
     * fixed id.
     */
    object AuthLanding : Route(
        id = "auth_landing",
        isTopLevelRoute = true,
        bottomNavTab = null,
        statusBarMode = StatusBarMode.BlackBackgroundWhiteText,
        topBarVisible = false,
    )

    /**
     * isTopLevelRoute keeps its default of false. The id is fixed, so any two ForceUpdate routes
     * are equal under the base equals whatever item each holds.
     */
    class ForceUpdate(
        val item: AppVersionStatus.AppStatusItem
    ) : Route(
        id = "force_update",
        bottomNavTab = null,
        statusBarMode = StatusBarMode.BlackBackgroundWhiteText,
        topBarVisible = false,
    )

    data object Groups : Route(
        id = "groups",
        bottomNavTab = null,
        statusBarMode = null,
        topBarVisible = true,
    )

    /**
     * The id is final here, so members pass it in once and cannot change it. Every member gets the
     * black status bar and a visible top bar.
     */
    sealed class CompetitionWorkouts(
        final override val id: String,
        open override val bottomNavTab: BottomNavTab,
    ) : Route(
        id = id,
        bottomNavTab = bottomNavTab,
        statusBarMode = StatusBarMode.BlackBackgroundWhiteText,
        topBarVisible = true,
    ) {

        /**
         * The id embeds the view model's hash code: a hash of 42 gives "workouts_detail_42". Two
         * details built over the same view model therefore share an id.
         */
        data class Detail(
            val viewModel: CompetitionWorkoutItemViewModel,
            val onViewCreated: (CompetitionWorkoutItemViewModel) -> Unit,
            val tab: BottomNavTab,
        ) : CompetitionWorkouts(
            id = "workouts_detail_${viewModel.hashCode()}",
            bottomNavTab = tab,
        )

        /**
         * The id follows the same pattern as Detail, with the prefix "workouts_landing_". The tab
         * comes from the caller rather than being fixed.
         */
        data class Landing(
            val viewModel: CompetitionWorkoutsViewModel,
            val onViewCreated: (CompetitionWorkoutsViewModel) -> Unit,
            override val bottomNavTab: BottomNavTab,
        ) : CompetitionWorkouts(
            id = "workouts_landing_${viewModel.hashCode()}",
            bottomNavTab = bottomNavTab,
        )
    }

    /**
     * Callers read isTopLevelRoute and bottomNavTab through these final overrides, so they see the
     * values each member passes in.
     */
    sealed class Athletes(
        final override val bottomNavTab: BottomNavTab,
        final override val id: String,
        final override val isTopLevelRoute: Boolean = false,
    ) : Route(
        id = id,
        isTopLevelRoute = isTopLevelRoute,
        bottomNavTab = bottomNavTab,
        statusBarMode = StatusBarMode.BlackBackgroundWhiteText,
        topBarVisible = true,
    ) {
        data class Detail(
            val viewModel: AthleteDetailViewModel,
            val onViewCreated: (AthleteDetailViewModel) -> Unit,
            val tab: BottomNavTab,
        ) : Athletes(
            id = "athletes_detail_${viewModel.hashCode()}",
            bottomNavTab = tab,
        )

        /**
         * The only Athletes member that starts a top-level history, and it always sits under the
         * ATHLETES tab.
         */
        data class Landing(
            val viewModel: AthleteLandingViewModel,
            val onViewCreated: (AthleteLandingViewModel) -> Unit,
        ) : Athletes(
            id = "athletes_landing_${viewModel.hashCode()}",
            isTopLevelRoute = true,
            bottomNavTab = BottomNavTab.ATHLETES,
        )
    }

    /**
     * The id is "article_" followed by the URL, so it depends on the URL and not on the view
     * model. The tab is always HOME.
     */
    data class Article(
        val url: String,
        val viewModel: ArticleViewModel,
        val onViewCreated: (ArticleViewModel) -> Unit,
    ) : Route(
        id = "article_$url",
        bottomNavTab = BottomNavTab.HOME,
        statusBarMode = StatusBarMode.BlackBackgroundWhiteText,
        topBarVisible = true,
    )

    /**
     * isTopLevelRoute is not forwarded to the Route constructor. Reads still go through this final
     * override, though, so Landing reports true.
     */
    sealed class Competitions(
        open override val bottomNavTab: BottomNavTab,
        final override val id: String,
        final override val isTopLevelRoute: Boolean = false,
    ) : Route(
        id = id,
        bottomNavTab = bottomNavTab,
        statusBarMode = StatusBarMode.BlackBackgroundWhiteText,
        topBarVisible = true,
    ) {

        data class Landing(
            val viewModel: StageLandingViewModel,
            val onViewCreated: (StageLandingViewModel) -> Unit,
        ) : Competitions(
            id = "competitions_landing_${viewModel.hashCode()}",
            isTopLevelRoute = true,
            bottomNavTab = BottomNavTab.COMPETITIONS,
        )

        /**
         * A fresh UUID is drawn each time a Detail is built, so two details made from identical
         * arguments still have different ids.
         */
        data class Detail(
            val tab: CompetitionsTab,
            val stageViewModel: StageViewModel,
            val onViewCreated: (StageViewModel) -> Unit,
            override val bottomNavTab: BottomNavTab
        ) : Competitions(
            id = "competitions_detail_${UUID.randomUUID()}",
            bottomNavTab = bottomNavTab,
        ) {

            // Each detail gets a random id, so equality follows that id only
            override fun equals(other: Any?): Boolean {
                return other is Detail && other.id == this.id
            }

            override fun hashCode(): Int {
                var result = super.hashCode()
                result = 31 * result + tab.hashCode()
                result = 31 * result + stageViewModel.hashCode()
                result = 31 * result + onViewCreated.hashCode()
                return result
            }
        }
    }

    /**
     * The root of the HOME tab. Its id is "home_" plus the view model's hash code.
     */
    data class Home(
        val viewModel: HomeViewModel,
        val onViewCreated: (HomeViewModel) -> Unit,
    ) : Route(
        id = "home_${viewModel.hashCode()}",
        isTopLevelRoute = true,
        bottomNavTab = BottomNavTab.HOME,
        statusBarMode = StatusBarMode.BlackBackgroundWhiteText,
        topBarVisible = true,
    )

    /**
     * Every instance shares the fixed id "main_site_workout", so all of them are equal to one
     * another.
     */
    open class MainSiteWorkout(
        val model: MainSiteWorkoutContainerViewModel,
    ) : Route(
        id = "main_site_workout",
        isTopLevelRoute = true,
        bottomNavTab = BottomNavTab.FITNESS,
        statusBarMode = StatusBarMode.BlackBackgroundWhiteText,
        topBarVisible = true,
    ) {

        /**
         * Default is an object, so its view model is built once, on first access to Default, and
         * that same instance is kept from then on.
         */
        object Default : MainSiteWorkout(
            // Starts from the current moment, taken through the system time zone
            model = MainSiteWorkoutContainerViewModel(
                Clock.System.now()
                    .toLocalDateTime(TimeZone.currentSystemDefault())
                    .toInstant(TimeZone.currentSystemDefault())
            )
        )

        /**
         * The comments of one day's workout, opened under whichever tab shows that workout.
         */
        data class WorkoutComment(
            override val bottomNavTab: BottomNavTab,
            val workout: String,
            val showCommentBox: Boolean,
        ) : Route(
            id = "workout_comment_$workout",
            bottomNavTab = bottomNavTab,
            statusBarMode = StatusBarMode.BlackBackgroundWhiteText,
            topBarVisible = true,
        )

        /**
         * SavedWorkouts is only nested inside MainSiteWorkout; it extends Route directly. So it
         * does not share the fixed "main_site_workout" id, and as a data object it compares by
         * type.
         */
        data object SavedWorkouts : Route(
            id = "saved_workouts",
            bottomNavTab = BottomNavTab.FITNESS,
            statusBarMode = StatusBarMode.BlackBackgroundWhiteText,
            topBarVisible = true,
        )
    }

    /**
     * The benchmarks of the signed-in athlete, the base of the PROGRESS tab.
     */
    data class Progress(
        val viewModel: ProgressViewModel,
        val onViewCreated: (ProgressViewModel) -> Unit,
    ) : Route(
        id = "progress_${viewModel.hashCode()}",
        isTopLevelRoute = true,
        bottomNavTab = BottomNavTab.PROGRESS,
        statusBarMode = StatusBarMode.BlackBackgroundWhiteText,
        topBarVisible = true,
    )

    /**
     * Shown while the app starts. When it replaces the current history it is a top-level route,
     * so the gateway history holds nothing else.
     */
    data class Splash(
        val replaceCurrentHistory: Boolean,
    ) : Route(
        id = "splash",
        isTopLevelRoute = replaceCurrentHistory,
        bottomNavTab = null,
        statusBarMode = StatusBarMode.BlackBackgroundWhiteText,
        topBarVisible = false,
    )

    /**
     * A video, played in the YouTube dialog; the id is the video id.
     */
    data class YouTube(
        override val id: String,
    ) : Route(
        id = id,
        topBarVisible = true,
    )

    /**
     * A page outside the app, opened in the browser: in a custom tab when useInternalBrowser is
     * true, otherwise in the default browser.
     */
    data class Web(
        val url: String,
        val useInternalBrowser: Boolean,
    ) : Route(
        id = "web_$url",
        topBarVisible = true,
    )

    /**
     * The settings drawer, opened over [baseRoute]; the drawer shows while one of these is on top.
     */
    sealed class SettingsDrawer(
        final override val id: String,
        open val baseRoute: Route,
        override val bottomNavTab: BottomNavTab?,
    ) : Route(
        id = id,
        bottomNavTab = bottomNavTab,
        statusBarMode = StatusBarMode.BlackBackgroundWhiteText,
        topBarVisible = true,
    ) {
        /**
         * Every Landing has the fixed id "settings_landing". As a data class, though, its equality
         * compares baseRoute and bottomNavTab.
         */
        data class Landing(
            override val baseRoute: Route,
            override val bottomNavTab: BottomNavTab?,
        ) : SettingsDrawer("settings_landing", baseRoute, bottomNavTab)

        /**
         * Has the same shape as Landing, with the fixed id "settings_notification".
         */
        data class Notification(
            override val baseRoute: Route,
            override val bottomNavTab: BottomNavTab?,
        ) : SettingsDrawer("settings_notification", baseRoute, bottomNavTab)
    }

}
