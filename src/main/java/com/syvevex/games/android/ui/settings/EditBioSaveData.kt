/*
 * Saves an edited bio through the athlete profile view model when invoked, for example from a save
 * action. It first shows loading and clears the message, then launches a coroutine in the given
 * scope that sends a single "bio" entry. On success it hides loading, closes the top dialog and
 * shows a localized toast. On failure it hides loading and puts a localized error into message.
 */
package com.syvevex.games.android.ui.settings

import android.content.Context
import androidx.compose.runtime.MutableState
import com.syvevex.games.android.util.toast
import com.syvevex.mobile.consumer.common.network.requests.UpdateUserRequest
import com.syvevex.mobile.consumer.common.ui.dialog.DialogViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import com.syvevex.mobile.consumer.common.ui.setting.edit_athlete_profile.EditAthleteProfileViewModel
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class EditBioSaveData(
    private val scope: CoroutineScope,
    private val showLoading: MutableState<Boolean>,
    private val message: MutableState<String>,
    private val viewModel: EditAthleteProfileViewModel,
    private val dialogViewModel: DialogViewModel,
    private val context: Context,
    private val strings: LocalizedString,
    private val bioText: MutableState<String>
) : Lambda<Unit>(0), Function0<Unit> {
  override fun invoke() {
    // Both states are set before launching, so the spinner appears and any earlier error is
    // cleared before the request starts.
    showLoading.value = true
    message.value = ""
    scope.launch {
      // The text is read inside the coroutine, so the value saved is whatever bioText holds when
      // the coroutine runs.
      val bioValue = bioText.value
      val userInfoPairs = listOf(UpdateUserRequest.UserInfoPair("bio", bioValue))
      val result = viewModel.updateUserInfo(UpdateUserRequest(userInfoPairs))
      if (result) {
        showLoading.value = false
        dialogViewModel.removeTopDialog()
        val nameChangesSaved = strings.get(LocalizedStringKey.GENERAL_CHANGES_SAVED)
        context.toast(nameChangesSaved)
      } else {
        // On failure the dialog stays open, and the error goes into message so the user can retry.
        showLoading.value = false
        val technicalDifficulties = strings.get(LocalizedStringKey.GENERAL_TECHNICAL_DIFFICULT)
        message.value = technicalDifficulties
      }
    }
  }
}
