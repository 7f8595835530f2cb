/*
 * Captures a switch's checked value, dimensions, padding and change callback in a composable
 * function object that, when invoked, renders CFSwitch with them.
 */
package com.syvevex.games.android.ui.shared

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

class CFSwitchContent(
    private val checked: Boolean,
    private val width: Dp,
    private val height: Dp,
    private val padding: Dp,
    private val thumbSize: Dp,
    private val onCheckChanged: (Boolean) -> Unit
): @Composable () -> Unit {

    @Composable
    override fun invoke() {
        CFSwitch(
            checked,
            width,
            height,
            padding,
            thumbSize,
            onCheckChanged
        )
    }
}
