/*
 * Reads one field of the score at a given index: rank for classId 0, score for 1, isPending for
 * any other value.
 */
package com.syvevex.games.android.ui.components

import com.syvevex.mobile.consumer.common.data.models.Leaderboard.Score

public class ScoreFieldAccessor(
  private val scores: List<Score>,
  private val classId: Int,
) : Function1<Int, Any?> {
  /**
   * The index must lie within scores, since List.get throws otherwise.
   */
  public operator override fun invoke(index: Int): Any? {
    when (classId) {
      0 -> {
        return scores[index].rank
      }
      1 -> {
        return scores[index].score
      }
      else -> {
        return scores[index].isPending
      }
    }
  }
}
