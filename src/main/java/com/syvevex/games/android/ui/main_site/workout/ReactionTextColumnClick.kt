package com.syvevex.games.android.ui.main_site.workout

import com.syvevex.mobile.consumer.common.data.models.Reaction
import kotlin.jvm.internal.Lambda

// classId selects between click handlers that share this class; both forward the reaction
class ReactionTextColumnClick(
    private val onReactionClicked: (Reaction) -> Unit,
    private val reaction: Reaction,
    private val classId: Int,
) : Lambda(0),
    Function0<Unit> {
    /**
     * Called with no arguments; the reaction was captured at construction, so a click always
     * reports the reaction this instance was built for.
     */
    override fun invoke() {
        when (classId) {
            0 -> {
                this.onReactionClicked.invoke(this.reaction)
            }

            else -> {
                // Any classId other than 0 lands here and does the same as 0.
                this.onReactionClicked.invoke(this.reaction)
            }
        }
    }
}
