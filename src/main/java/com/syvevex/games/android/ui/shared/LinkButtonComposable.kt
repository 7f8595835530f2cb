/*
 * Holds every argument of a LinkButton call, with the style fixed to the black secondary variant,
 * so the call can be run again as a (Composer, Int) function.
 */
package com.syvevex.games.android.ui.shared

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.graphics.painter.Painter

class LinkButtonComposable(
    private val text: String,
    private val style: ButtonStyle.Secondary.Black,
    private val size: ButtonSize,
    private val icon: Painter,
    private val onClick: () -> Unit,
    private val enabled: Boolean,
    private val loading: Boolean,
    private val iconSpacing: androidx.compose.ui.unit.Dp,
    private val padding: androidx.compose.foundation.layout.PaddingValues,
    private val changedFlags: Int,
    private val defaults: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The changed argument of invoke is not used. Instead, the stored changedFlags are ORed
        // with 1 and passed through Updater.updateChangedFlags, so a stored 4 goes in as 5. The
        // stored defaults mask is passed along with them.
        LinkButton(
            text = text,
            style = this.style,
            size = this.size,
            icon = this.icon,
            onClick = this.onClick,
            enabled = this.enabled,
            loading = this.loading,
            iconSpacing = this.iconSpacing,
            padding = this.padding,
            composer, Updater.updateChangedFlags(this.changedFlags or 1),
            this.defaults
        )
    }
}
