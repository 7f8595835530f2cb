/*
 * Holds the header, title and click callback for one HeaderSection call and issues that call again
 * when invoked with a Composer.
 */
package com.syvevex.games.android.ui.articles

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.updateChangedFlags
import com.syvevex.mobile.consumer.common.data.models.Article.ArticleHeader

private class HeaderSectionLambda(
    private val header: ArticleHeader,
    private val title: String,
    private val onClick: (String) -> Unit,
    private val changed: Int,
    private val classId: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // Id 0 and every other id run the identical call, so classId does not affect the output.
        when (classId) {
            0 ->
                HeaderSection(header, title, onClick, p1 as ComposerImpl, updateChangedFlags(changed or 1))
            else ->
                HeaderSection(header, title, onClick, p1 as ComposerImpl, updateChangedFlags(changed or 1))
        }
    }
}
