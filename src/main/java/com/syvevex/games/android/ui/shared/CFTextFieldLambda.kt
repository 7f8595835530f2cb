/*
 * Holds every argument of one CFTextField call so the composition runtime can call it again later.
 * Invoking it replays that call through TextKt.CFTextField_zILrveg with the same values and bit
 * masks.
 */
package com.syvevex.games.android.ui.shared

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import io.ktor.util.TextKt

/**
 * Each property mirrors one parameter of the call. changed, changedHigh and defaultMask are the
 * caller's bit masks, kept so the replayed call sees the same default and stability information.
 */
class CFTextFieldLambda(
    val text: String,
    val onValueChange: (String) -> Unit,
    val textStyle: OldTypography.Body,
    val modifier: Modifier,
    val textFieldModifier: Modifier,
    val leadingIcon: ((Composer, Int) -> Unit)?,
    val trailingIcon: ((Composer, Int) -> Unit)?,
    val placeholder: ((Composer, Int) -> Unit)?,
    val color: Long,
    val enabled: Boolean,
    val maxLines: Int,
    val keyboardOptions: KeyboardOptions,
    val singleLine: Boolean,
    val changed: Int,
    val changedHigh: Int,
    val defaultMask: Int,
) : Function2<Composer, Int, Unit> {
  // Restarts CFTextField with the captured arguments.
  override operator fun invoke(composer: Composer, flags: Int) {
    val impl = composer as ComposerImpl
    // The low bit of changed is set before the masks are passed through
    // Updater.updateChangedFlags, so the replayed call runs as a forced recomposition instead of
    // skipping.
    TextKt.CFTextField_zILrveg(text,
        onValueChange,
        textStyle,
        modifier,
        textFieldModifier,
        leadingIcon,
        trailingIcon,
        placeholder,
        color,
        enabled,
        maxLines,
        keyboardOptions,
        singleLine,
        impl,
        Updater.updateChangedFlags(changed or 1), Updater.updateChangedFlags(changedHigh), defaultMask)
  }
}
