/*
 * Wraps InfoBadge as a (Composer, Int) function that passes the stored value, width and height. It
 * always sends the fixed mask 433 through Updater.updateChangedFlags and does not pass textSize
 * on.
 */
package com.syvevex.games.android.ui.shared

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.unit.Dp

class LevelsInfoBadgeComposable(private val value: Int, private val width: Dp, private val height: Dp, textSize: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        InfoBadge(width = this.width, height = this.height, value = this.value, Updater.updateChangedFlags(433), composer)
    }
}
