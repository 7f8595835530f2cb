/*
 * Wraps a call to BodySection as a Composer-and-Int function, so it can be run again later with
 * the same list, callbacks, colour and text it was built with.
 */
package com.syvevex.games.android.ui.articles

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.graphics.Color
import com.syvevex.mobile.consumer.common.data.models.ArticleContent

private class BodySectionLambda(
    private val list: List<ArticleContent>,
    private val onItemClick: (Any?) -> Unit,
    private val color: Color,
    private val onLinkClick: (String) -> Unit,
    private val text: String,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // The stored changed mask gets its lowest bit set and then passes through
        // updateChangedFlags. The p2 argument is not read.
        BodySection(list, onItemClick, color, onLinkClick, text, p1 as ComposerImpl, updateChangedFlags(changed or 1))
    }
}
