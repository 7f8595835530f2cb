/*
 * Serves as a no-argument callback that adds an image gallery dialog through the dialog view
 * model. The dialog gets the edit-profile view model, an image type chosen from classId, and an
 * UpdateUserCallback that passes any User it receives to the user view model. Only the
 * profile-image path also sends an analytics event.
 */
package com.syvevex.games.android.ui.settings

import com.syvevex.mobile.consumer.common.analytics.AnalyticsEvent
import com.syvevex.mobile.consumer.common.data.models.UserImageType
import com.syvevex.mobile.consumer.common.ui.dialog.DialogViewModel
import com.syvevex.mobile.consumer.common.ui.routing.DialogRoute
import com.syvevex.mobile.consumer.common.ui.setting.edit_athlete_profile.EditAthleteProfileViewModel
import com.syvevex.mobile.consumer.common.ui.user.UserViewModel

/**
 * Opens the image gallery dialog: classId 0 picks the cover image, any other value the profile image.
 */
class EditAthleteProfileDialogAction(
    private val dialogViewModel: DialogViewModel,
    private val editAthleteProfileViewModel: EditAthleteProfileViewModel,
    private val userViewModel: UserViewModel,
    private val classId: Int
) : () -> Unit {
    override fun invoke() {
        // For example, classId 0 opens the gallery for COVER and tracks nothing, while classId 1
        // or -5 opens it for PROFILE and tracks the avatar event.
        when (classId) {
            0 -> {
                // Each call builds a fresh UpdateUserCallback around the same userViewModel.
                dialogViewModel.addDialog(
                    DialogRoute.SelectImageGallery(
                        editAthleteProfileViewModel, UserImageType.COVER,
                        UpdateUserCallback(userViewModel)
                    )
                )
            }
            else -> {
                dialogViewModel.addDialog(
                    DialogRoute.SelectImageGallery(
                        editAthleteProfileViewModel, UserImageType.PROFILE,
                        UpdateUserCallback(userViewModel)
                    )
                )
                // This is sent after the dialog is added, with one property naming the Settings
                // screen.
                userViewModel.trackEvent(
                    AnalyticsEvent(
                        "User Select Avatar",
                        linkedMapOf(
                            "screen_name" to "Settings"
                        ),
                        false
                    )
                )
            }
        }

    }
}
