/*
 * Re-runs AthleteDetailScreenKt.Content with a fixed set of captured arguments whenever it is
 * invoked with a composer, so the same athlete detail content can be composed again later from
 * this object alone. The stored changedFlags are adjusted once per call and passed along with the
 * composer; nothing else is computed here.
 */
package com.syvevex.games.android.ui.games.athletes.detail

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.BoxWithConstraintsScopeImpl
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.Updater
import com.syvevex.mobile.consumer.common.data.models.CompetitionAthlete
import com.syvevex.mobile.consumer.common.data.models.RankType

class AthleteDetailContentLambda(
    val scope: BoxWithConstraintsScopeImpl,
    val athlete: CompetitionAthlete,
    val onToggleFollowAthlete: () -> Unit,
    val userFollowsAthlete: Boolean?,
    val groups: List<com.syvevex.mobile.consumer.common.data.models.CompetitionDivision>,
    val benchmarks: List<com.syvevex.mobile.consumer.common.data.models.CompetitionAthleteBenchmarks>,
    val shareEnabled: Boolean,
    val onShareClicked: () -> Unit,
    val rankType: RankType,
    val onToggleRankType: () -> Unit,
    val dlrs: List<com.syvevex.mobile.consumer.common.data.models.CompetitionAthleteDlr>,
    val scrollState: ScrollState,
    val changedFlags: Int
) : Function2<Any?, Any?, Any?> {
    /**
     * The second argument is never read. Only the composer in obj matters, and anything other than
     * a ComposerImpl there fails the cast.
     */
    override fun invoke(obj: Any?, i: Any?): Any? {
        val composer = obj as ComposerImpl
        // Sets bit 0 on the stored flags before Updater adjusts them, so a stored 0x10 goes in as
        // 0x11.
        val updateChangedFlags = Updater.updateChangedFlags(this.changedFlags or 1)
        AthleteDetailScreenKt.Content(
            scope,
            athlete,
            onToggleFollowAthlete,
            userFollowsAthlete,
            groups,
            benchmarks,
            shareEnabled,
            onShareClicked,
            rankType,
            onToggleRankType,
            dlrs,
            scrollState,
            composer,
            updateChangedFlags
        )
        return Unit
    }

}
