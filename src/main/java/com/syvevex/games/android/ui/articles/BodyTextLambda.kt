/*
 * Holds the arguments of one BodyText call and runs that call again whenever it is invoked with a
 * Composer.
 */
package com.syvevex.games.android.ui.articles

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.graphics.Color
import com.syvevex.mobile.consumer.common.data.models.ArticleContent.Text

private class BodyTextLambda(
    private val text: Text,
    private val color: Color,
    private val value: String,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // The Composer is cast to ComposerImpl, which throws for any other Composer type. The
        // changed mask gets its lowest bit set before updateChangedFlags adjusts it.
        BodyText(text, color, value, p1 as ComposerImpl, updateChangedFlags(changed or 1))
    }
}
