/*
 * Runs a ContentHeaderSection call again with a stored header and string callback. classId selects
 * a branch, but every branch passes identical arguments, so the id never changes what is drawn.
 */
package com.syvevex.games.android.ui.articles

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.updateChangedFlags
import com.syvevex.mobile.consumer.common.data.models.Article.ContentHeader

private class ContentHeaderSectionLambda(
    private val header: ContentHeader,
    private val function: (String) -> Unit,
    private val changed: Int,
    private val classId: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // Any classId, including values outside 0 and 1, reaches the same call through else.
        when (classId) {
            0 ->
                ContentHeaderSection(header, function, p1 as ComposerImpl, updateChangedFlags(changed or 1))
            1 ->
                ContentHeaderSection(header, function, p1 as ComposerImpl, updateChangedFlags(changed or 1))
            else ->
                ContentHeaderSection(header, function, p1 as ComposerImpl, updateChangedFlags(changed or 1))
        }
    }
}
