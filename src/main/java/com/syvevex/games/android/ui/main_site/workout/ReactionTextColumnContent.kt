/*
 * Holds a reaction list, a click callback and a change mask so that one of three reaction
 * composables can be called again with the same arguments when a composer is supplied. Each branch
 * sets the lowest bit of the stored mask, passes it through Updater.updateChangedFlags, and hands
 * the result and the composer to the chosen composable.
 */
package com.syvevex.games.android.ui.main_site.workout

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.Updater
import coil.util.DrawableUtils
import com.syvevex.games.android.ui.competitions.schedule.CategoryLinks
import com.syvevex.mobile.consumer.common.data.models.Reaction
import kotlin.jvm.internal.Lambda

// classId selects which composable this shared recomposition lambda re-invokes
class ReactionTextColumnContent(
    private val reactions: List<Reaction>,
    private val onReactionClicked: (Reaction) -> Unit,
    private val changed: Int,
    private val classId: Int,
) : Lambda(2),
    Function2<ComposerImpl, Int, Unit> {
    override fun invoke(
        composer: ComposerImpl,
        value: Int,
    ) {
        when (classId) {
            0 -> {
                // Example: a stored mask of 4 becomes 5 before the update call, while an odd mask
                // such as 5 stays 5.
                val changedFlags = Updater.updateChangedFlags(changed or 1)
                DrawableUtils.ReactionTextColumn(reactions, onReactionClicked, composer, changedFlags)
            }

            1 -> {
                val changedFlags = Updater.updateChangedFlags(changed or 1)
                CategoryLinks(reactions, onReactionClicked, composer, changedFlags)
            }

            else -> {
                // Any classId other than 0 or 1, including negative values, lands here.
                val changedFlags = Updater.updateChangedFlags(changed or 1)
                DrawableUtils.ReactionEmojiColumn(reactions, onReactionClicked, composer, changedFlags)
            }
        }
    }
}
