/*
 * Stores all arguments of one Content call for the athlete detail screen, so Compose can call it
 * again later with a fresh Composer. Each stored value goes back to Content in the same order it
 * arrived.
 */
package com.syvevex.games.android.ui.dev_menu

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import com.syvevex.games.android.ui.games.athletes.detail.Content
import com.syvevex.mobile.consumer.common.data.models.CompetitionAthlete
import com.syvevex.mobile.consumer.common.data.models.RankType

/**
 * The first thirteen fields follow Content's parameter order. The last two, changed and changed1,
 * are the two bitmask words sent with that call.
 */
internal class AthleteDetailContent(
  private val boxScope: BoxWithConstraintsScope,
  private val athlete: CompetitionAthlete,
  private val onFirstAction: () -> Unit,
  private val flag: Boolean?,
  private val items: List<*>,
  private val values: Map<*, *>,
  private val enabled: Boolean,
  private val onSecondAction: () -> Unit,
  private val rankType: RankType,
  private val onThirdAction: () -> Unit,
  private val otherItems: List<*>,
  private val onItemSelected: Function1<*, *>,
  private val scrollState: ScrollState,
  private val changed: Int,
  private val changed1: Int
) : Function2<Composer?, Int, Unit> {
  // Recomposes the athlete detail content with the captured arguments
  override operator fun invoke(composer: Composer?, flags: Int) {
    // Bit 1 of the first mask is forced on before updateChangedFlags; for example, changed = 4
    // becomes 5. The second mask goes to updateChangedFlags with no change.
    Content(boxScope, athlete,
            onFirstAction, flag, items, values, enabled, onSecondAction, rankType,
            onThirdAction,
            otherItems, onItemSelected, scrollState,
            composer, updateChangedFlags(changed or 1), updateChangedFlags(changed1))
  }
}
