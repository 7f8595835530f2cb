// updateChangedFlags is internal to the Compose runtime
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.syvevex.games.android.ui.competitions.watch

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.syvevex.mobile.consumer.common.data.models.StageWatch

// Recomposes LiveDivisionPills with the arguments it was first called with.
internal class CompetitionsWatchLiveDivisionPillsLambda(
    private val divisions: List<StageWatch.Division>,
    private val notLiveKey: String,
    private val state: ScrollState,
    private val onDivisionSelected: (StageWatch.Division) -> Unit,
    private val changed: Int,
) : (Composer, Int) -> Unit {

    /**
     * The flags passed in are ignored; each call re-runs LiveDivisionPills with the divisions,
     * key, scroll state and callback captured when this object was built.
     */
    override fun invoke(composer: Composer, flags: Int) {
        // Setting the lowest bit of the saved flags asks Compose to run the call rather than skip
        // it; updateChangedFlags adjusts the result.
        CompetitionsWatchScreenKt.LiveDivisionPills(divisions, notLiveKey, state, onDivisionSelected, composer, updateChangedFlags(changed or 1))
    }
}
