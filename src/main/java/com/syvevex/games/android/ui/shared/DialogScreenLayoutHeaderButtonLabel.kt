/*
 * Draws the text label of a header button as a Compose row-content lambda that receives a
 * RowScopeInstance, a ComposerImpl and a changed-flags number. Both branches run the same skip
 * check and pass 1020 as the last argument to BitsKt.CFText_dtnedNo. They differ only in the text
 * and the style: classId 0 draws the text as given with OldTypography.Button.M, and every other
 * classId upper-cases it and uses Typography.Overline.XS, both coloured with btnColor.
 */
package com.syvevex.games.android.ui.shared

import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.runtime.ComposerImpl
import korlibs.memory.BitsKt
import java.util.Locale

// classId 0 is the TextButton label, otherwise an upper-cased OutlinedButton label.
class DialogScreenLayoutHeaderButtonLabel(
    val text: String,
    val btnColor: Long,
    val classId: Int
) : Function3<Any?, Any?, Any?, Unit> {

    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (classId) {
            0 -> {
                p1 as RowScopeInstance
                val composer = p2 as ComposerImpl
                val changed1 = (p3 as Number).toInt()
                // Skips only when the masked flags equal 16 and the composer allows skipping:
                // changed1 = 16 skips, while 17 or 0 always redraws the text.
                if ((changed1 and 17) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val textStyle = OldTypography.Button.M(this.btnColor)
                    BitsKt.CFText_dtnedNo(this.text, textStyle, null, null, null, false, 0, null, 0, false, composer, 0, 1020)
                }
            }
            else -> {
                p1 as RowScopeInstance
                val composer = p2 as ComposerImpl
                val changed1 = (p3 as Number).toInt()
                if ((changed1 and 17) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Locale.ROOT makes the upper-casing independent of the device language.
                    val upperCase = this.text.uppercase(Locale.ROOT)
                    val textStyle = Typography.Overline.XS(this.btnColor)
                    BitsKt.CFText_dtnedNo(upperCase, textStyle, null, null, null, false, 0, null, 0, false, composer, 0, 1020)
                }
            }
        }
    }
}
