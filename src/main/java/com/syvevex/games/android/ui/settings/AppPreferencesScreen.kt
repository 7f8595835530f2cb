/*
 * Shows a single switch for video autoplay inside a dialog screen whose back icon dismisses the
 * dialog. The screen reads and writes the boolean directly in the repository's settings, then
 * pushes a new ViewState into the view model. The switch therefore redraws from the collected
 * state rather than from storage. On entry the stored value, true when unset, replaces the state
 * with loading off. Each toggle writes the inverted state value and republishes it, keeping the
 * current loading flag.
 */
package com.syvevex.games.android.ui.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syvevex.games.android.R
import com.syvevex.games.android.ui.settings.components.Field
import com.syvevex.games.android.ui.settings.components.SettingSection
import com.syvevex.games.android.ui.shared.CFSwitch
import com.syvevex.games.android.ui.shared.CFText
import com.syvevex.games.android.ui.shared.DialogScreenLayout
import com.syvevex.games.android.ui.shared.DialogScreenState
import com.syvevex.games.android.ui.shared.LoadingSpinner
import com.syvevex.games.android.ui.shared.OldTypography
import com.syvevex.games.android.ui.util.LocalColors
import com.syvevex.games.android.ui.util.LocalStrings
import com.syvevex.mobile.consumer.common.data.repositories.UserRepositoryImpl
import com.syvevex.mobile.consumer.common.ui.dialog.DialogViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import com.syvevex.mobile.consumer.common.ui.setting.app_preferences.AppPreferencesViewModel
import org.koin.compose.koinInject

/**
 * The app's own preferences: whether videos in the home stories play by themselves. The choice is
 * kept in the user settings under "KEY_AUTO_PLAY", which the home stories read.
 */
@Composable
fun AppPreferencesScreen() {
    // Both view models come from Koin; the dialog model is used only to dismiss this screen.
    val model = koinInject<AppPreferencesViewModel>()
    val dialogModel = koinInject<DialogViewModel>()
    val state = model.viewState.collectAsState()
    val strings = LocalStrings.current
    val colors = LocalColors.current

    // Reads the stored choice once the screen opens; leaving releases nothing.
    DisposableEffect(Unit) {
        // The cast requires the injected repository to be UserRepositoryImpl, otherwise it throws.
        // With no stored value the setting reads as true, so autoplay starts on.
        val autoPlay = (model.userRepository as UserRepositoryImpl).settings.getBoolean("KEY_AUTO_PLAY", true)
        // Replacing the whole state also sets loading to false, which swaps the spinner for the
        // switch.
        model._viewState.value = AppPreferencesViewModel.ViewState(false, autoPlay)
        onDispose { }
    }

    // The new setting is the opposite of the state value read here, not of the stored value.
    val onToggleAutoPlay: () -> Unit = {
        val autoPlay = !state.value.autoPlay
        (model.userRepository as UserRepositoryImpl).settings.putBoolean("KEY_AUTO_PLAY", autoPlay)
        model._viewState.value = AppPreferencesViewModel.ViewState(state.value.loading, autoPlay)
    }

    DialogScreenLayout(
        state = DialogScreenState(
            title = strings[LocalizedStringKey.SETTING_APP_PREFERENCES],
            onClickLeftIcon = { dialogModel.dismiss() },
        )
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colors.grey100)
                .padding(18.dp)
        ) {
            // The spinner shows while the state's loading flag is set; the effect above clears it
            // on entry.
            if (state.value.loading) {
                LoadingSpinner(true, Modifier.align(Alignment.Center))
            } else {
                SettingSection(title = stringResource(R.string.settings_video_section).uppercase()) {
                    Field(0) {
                        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                            CFText(
                                text = stringResource(R.string.settings_autoplay_videos),
                                style = OldTypography.Body.MBold(colors.black),
                                modifier = Modifier.weight(1f),
                            )
                            // The switch's new checked value is ignored. The handler inverts the
                            // state instead, so the switch follows the republished state.
                            CFSwitch(checked = state.value.autoPlay, onCheckedChange = { onToggleAutoPlay() })
                        }
                    }
                }
            }
        }
    }
}
