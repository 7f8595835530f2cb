/*
 * Lists every dialog screen as one case of a sealed hierarchy, so a when over a route can cover
 * each case without an else. Cases that need live data carry the view model or callbacks the
 * dialog works with. Cases with nothing to pass are data objects.
 */
package com.syvevex.mobile.consumer.common.ui.routing

import com.syvevex.mobile.consumer.common.data.models.Control
import com.syvevex.mobile.consumer.common.data.models.FilterType
import com.syvevex.mobile.consumer.common.data.models.User
import com.syvevex.mobile.consumer.common.data.models.UserImageType
import com.syvevex.mobile.consumer.common.ui.games.filter.FilterViewModel
import com.syvevex.mobile.consumer.common.ui.games.progress.ProgressViewModel
import com.syvevex.mobile.consumer.common.ui.games.workouts.item.CompetitionWorkoutItemViewModel
import com.syvevex.mobile.consumer.common.ui.setting.edit_athlete_profile.EditAthleteProfileViewModel
import com.syvevex.mobile.consumer.common.ui.setting.base.SettingItemViewModel
import com.syvevex.mobile.consumer.common.ui.user.UserViewModel
import com.syvevex.mobile.consumer.tables.Competition

/**
 * A screen shown as a dialog over the current route; DialogViewModel keeps the stack of them.
 */
sealed class DialogRoute {

    /**
     * Groups the filter dialogs so they can be matched together with a single is check.
     */
    sealed class Filters : DialogRoute() {
        /**
         * As a data class, two instances are equal only when they hold the same lambda instance,
         * since lambdas compare by identity.
         */
        data class Leaderboard(
            val onSubmit: () -> Unit,
            val context: String,
            val filterType: FilterType,
        ) : Filters()

        data class Workouts(
            val competition: Competition,
            val competitionFilterContext: String,
            val onSubmit: () -> Unit,
        ) : Filters() {
            /**
             * Exposes competitionFilterContext under the same name that Leaderboard uses.
             */
            val context: String get() = competitionFilterContext
        }

        data class Workout(
            val onSubmit: () -> Unit,
            val viewModel: CompetitionWorkoutItemViewModel,
        ) : Filters()

        data class FilterSearch(
            val control: Control,
            val vm: FilterViewModel,
        ) : Filters()
    }

    /**
     * A data object has one instance, so every Notifications route equals any other.
     */
    data object Notifications : DialogRoute()

    data class Youtube(
        val id: String,
        val onDismiss: () -> Unit,
    ) : DialogRoute()

    data object FollowViewAll : DialogRoute()

    data object AthleteDetail : DialogRoute()

    /**
     * Carries the tab the search was opened from.
     */
    data class TopBarSearch(val tab: BottomNavTab) : DialogRoute()

    data object AppPreferences : DialogRoute()

    /**
     * The share card of the athlete's open of [year].
     */
    data class OpenShare(val year: Int) : DialogRoute()

    data class AccountSettings(val vm: UserViewModel) : DialogRoute()

    data class EditName(val vm: UserViewModel) : DialogRoute()

    data class EditAddress(val vm: UserViewModel) : DialogRoute()

    data class AutoCompleteAddress(val vm: UserViewModel) : DialogRoute()

    data class EditAthleteProfile(val vm: UserViewModel) : DialogRoute()

    /**
     * onSuccess takes a User; type says which user image the gallery is for.
     */
    data class SelectImageGallery(
        val viewModel: EditAthleteProfileViewModel,
        val type: UserImageType,
        val onSuccess: (User) -> Unit,
    ) : DialogRoute()

    data class EditBioScreen(
        val viewModel: EditAthleteProfileViewModel,
        val item: SettingItemViewModel.Text.Bio,
    ) : DialogRoute()

    data class ProgressModal(
        val viewModel: ProgressViewModel,
        val onDismiss: () -> Unit,
    ) : DialogRoute()
}
