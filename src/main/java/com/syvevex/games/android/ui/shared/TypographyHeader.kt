/*
 * Base for the header and overline styles: each subclass passes its size, spacing and line height,
 * and classId alone picks the font, with any value but 1 (including the default 0) giving
 * pfDinMediumFamily at W500.
 */
package com.syvevex.games.android.ui.shared

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import com.syvevex.games.android.ui.util.interFamily
import com.syvevex.games.android.ui.util.pfDinMediumFamily

sealed class TypographyHeader(
    override val fontSize: FontSize,
    letterSpacing: Float = 0f,
    override val lineHeight: TextUnit,
    classId: Int = 0
) : Typography(
    // classId 1 marks the overline styles, which use the Inter font
    fontFamily = if (classId == 1) interFamily else pfDinMediumFamily,
    fontWeight = if (classId == 1) FontWeight.W600 else FontWeight.W500,
    fontSize = fontSize,
    letterSpacing = letterSpacing
) {
    /**
     * Exposes the constructor's spacing as the override of the parent's letterSpacing property.
     */
    override val letterSpacing: Float = letterSpacing
}
