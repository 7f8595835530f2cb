/*
 * Recomposition entry for CardActionRowLayout: it holds every argument of one call and, when
 * invoked, calls CardActionRowLayout again with those same values and the given composer.
 */
package com.syvevex.games.android.ui.home.layouts

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import com.syvevex.mobile.consumer.common.data.models.HomeCard
import com.syvevex.mobile.consumer.common.data.models.SavedWorkout
import com.syvevex.mobile.consumer.common.ui.home.base.HomeStoriesSectionViewModel

/**
 * The parameters follow CardActionRowLayout's order, and changed holds the caller's change bits.
 */
class CardActionRowLayoutLambda2(
    private val commentCount: Int,
    private val card: HomeCard,
    private val workout: SavedWorkout,
    private val position: Int,
    private val isWod: Boolean,
    private val shareUrl: String?,
    private val onShareClicked: (HomeCard, String, Int) -> Unit,
    private val onCommentClicked: (HomeCard, Int) -> Unit,
    private val toggleWorkoutSaveStatus: (SavedWorkout) -> Unit,
    private val viewModel: HomeStoriesSectionViewModel,
    private val changed: Int
) : Function2<Composer?, Int, Unit> {
  /**
   * The incoming flags are ignored. The stored bits are ORed with 1 and passed through
   * updateChangedFlags before the call.
   */
  override fun invoke(composer: Composer?, flags: Int): Unit = CardActionRowLayout(commentCount, card,
      workout, position, isWod, shareUrl, onShareClicked, onCommentClicked,
      toggleWorkoutSaveStatus, viewModel, composer, updateChangedFlags(changed or 1))
}
