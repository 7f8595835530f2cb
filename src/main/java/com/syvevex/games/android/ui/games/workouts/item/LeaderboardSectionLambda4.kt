/*
 * Returns, inside its own replace group, the score text of the first score in a row whose ordinal
 * equals index. A row with no such score gives an empty string.
 */
package com.syvevex.games.android.ui.games.workouts.item

import androidx.compose.runtime.ComposerImpl

import com.syvevex.mobile.consumer.common.data.models.Leaderboard.Row

class LeaderboardSectionLambda4(
    val index: Int
) : (Row, ComposerImpl, Int) -> String {

    override fun invoke(row: Row, composer: ComposerImpl, flags: Int): String {
        composer.startReplaceGroup(-1536909757)
        val score = row.scores.firstOrNull { it.ordinal == index }?.score ?: ""
        composer.end(false)
        return score
    }
}
