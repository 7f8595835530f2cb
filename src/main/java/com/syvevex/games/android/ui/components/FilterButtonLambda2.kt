/*
 * One Function2 class serves two composables. Which constructor is used, told apart by argument
 * order, fixes classId. invoke then calls the matching composable again with the composer it
 * receives and the captured modifier and onClick.
 */
package com.syvevex.games.android.ui.components

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import coil.util._Bitmaps
import coil.util._Collections
import kotlin.jvm.internal.Lambda

// Restart lambda shared by FilterButton (classId 0) and JumpToTopButton (classId 1).
internal class `FilterButtonKt$FilterButton$2` : Lambda<Unit>, Function2<Any?, Any?, Unit> {
    private val classId: Int
    private val modifier: Modifier
    private val onClick: () -> Unit
    private val changed: Int

    /**
     * Modifier-first order selects FilterButton.
     */
    constructor(modifier: Modifier, onClick: () -> Unit, changed: Int) : super(2) {
        this.classId = 0
        this.modifier = modifier
        this.onClick = onClick
        this.changed = changed
    }

    /**
     * onClick-first order selects JumpToTopButton.
     */
    constructor(onClick: () -> Unit, modifier: Modifier, changed: Int) : super(2) {
        this.classId = 1
        this.onClick = onClick
        this.modifier = modifier
        this.changed = changed
    }

    override fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as ComposerImpl?
        // The second argument is the changed-flags value from Compose; it is not used here.
        (p2 as Number).toInt()
        when (classId) {
            // Sets the lowest bit of the stored flags before Updater.updateChangedFlags, so a
            // changed value of 6 is passed as 7.
            0 -> _Bitmaps.FilterButton(Updater.updateChangedFlags(changed or 1), composer, modifier, onClick)
            else -> _Collections.JumpToTopButton(Updater.updateChangedFlags(changed or 1), composer, modifier, onClick)
        }
    }
}
