/*
 * Row content for a link button. It either skips its group or draws ButtonContent from the stored
 * icon, style, size, text and enabled flag, with zero spacing.
 */
package com.syvevex.games.android.ui.shared

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.painter.Painter

class LinkButtonContent(
    private val icon: Painter,
    private val style: ButtonStyle.Secondary.Black,
    private val size: ButtonSize,
    private val text: String,
    private val enabled: Boolean
) : (RowScope, Composer, Int) -> Unit {
    override fun invoke(rowScope: RowScope, composer: Composer, changed: Int) {
        // Skipping happens only when (changed and 0x11) equals 16 and the composer is skipping. A
        // changed value of 16 qualifies, while 17 or 0 never does, so those values always draw
        // ButtonContent.
        val skippingNow = (changed and 0x11) == 16 && composer.skipping
        if (skippingNow) {
            composer.skipToGroupEnd()
        } else {
            ButtonContent(
                icon = this.icon,
                style = this.style,
                size = this.size,
                text = this.text,
                enabled = this.enabled,
                spacing = androidx.compose.ui.unit.Dp(0f),
                composer, changed = 8, parameterType = 0x20
            )
        }
    }
}
