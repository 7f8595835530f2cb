/*
 * Builds the action row of a home card as a composable lambda that runs inside a ConstraintLayout
 * scope. On each pass that is not skipped, it first marks the content tracker and resets the
 * scope. It then emits a full-width column holding an optional top spacer and a row of fixed
 * height. Non-WOD cards get one weighted comment count column, and WOD cards get a half-weight
 * comment column, a divider, a clickable save icon and a second divider. A share column follows
 * only when shareUrl is non-null. Click handlers are cached in the composer's remembered slots,
 * and every node start and group start must be closed in reverse order.
 */
package com.syvevex.games.android.ui.home.layouts

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.syvevex.games.android.R
import com.syvevex.games.android.ui.util.Colors
import com.syvevex.mobile.consumer.common.data.models.HomeCard
import com.syvevex.mobile.consumer.common.ui.home.base.HomeStoriesSectionViewModel

/**
 * Content of the ConstraintLayout in CardActionRowLayout: one row with the comment count,
 * the save button for WOD cards and the share button.
 */
class CardActionRowLayoutConstraintLayoutContent : Function2<Composer?, Int, Unit> {
  /**
   * Set to Unit at the start of every pass that is not skipped.
   */
  private val contentTracker: MutableState<Unit>

  /**
   * Reset before any children are emitted on each pass that is not skipped.
   */
  private val scope: ConstraintLayoutScope

  private val onHelpersChanged: () -> Unit

  /**
   * Picks the layout: non-WOD cards get a 16 dp top spacer and a plain comment column, and WOD
   * cards get the save button and dividers. It also picks the share icon tint.
   */
  private val isWod: Boolean

  /**
   * Fixed height of the inner row that holds all action columns.
   */
  private val barHeight: Dp

  /**
   * Row weight given to the non-WOD comment column, the WOD save column and the share column. The
   * WOD comment column is fixed at 0.5, so with weight 1 and a share URL it gets 0.5 of 2.5 weight
   * units, which is 20% of the width left after the unweighted dividers.
   */
  private val weight: Float

  private val card: HomeCard

  private val toggleWorkoutSaveStatus: () -> Unit

  /**
   * Used only to record the analytics event of the save click.
   */
  private val viewModel: HomeStoriesSectionViewModel

  /**
   * Passed to the comment callback and to the save click action.
   */
  private val position: Int

  /**
   * Null hides the share column entirely.
   */
  private val shareUrl: String?

  private val commentCount: Int

  /**
   * Wrapped in a CardActionRowLayoutCommentCountLambda before it is handed to the comment layouts.
   */
  private val onCommentClicked: (HomeCard, Int) -> Unit

  /**
   * Its value is read during composition to choose between the filled and the outline save icon.
   */
  private val hasWorkout: MutableState<Boolean>

  /**
   * Builds the share column's modifier from the URL; the row weight is appended after it.
   */
  private val shareClickModifier: (String) -> Modifier

  /**
   * Source of the share icon tint.
   */
  private val colors: Colors

  /**
   * Stores its arguments only; nothing is emitted until invoke runs.
   */
  constructor(
    contentTracker: MutableState<Unit>,
    scope: ConstraintLayoutScope,
    onHelpersChanged: () -> Unit,
    isWod: Boolean,
    barHeight: Dp,
    weight: Float,
    card: HomeCard,
    toggleWorkoutSaveStatus: () -> Unit,
    viewModel: HomeStoriesSectionViewModel,
    position: Int,
    shareUrl: String?,
    commentCount: Int,
    onCommentClicked: (HomeCard, Int) -> Unit,
    hasWorkout: MutableState<Boolean>,
    shareClickModifier: (String) -> Modifier,
    colors: Colors
  ) : super() {
    this.contentTracker = contentTracker
    this.scope = scope
    this.onHelpersChanged = onHelpersChanged
    this.isWod = isWod
    this.barHeight = barHeight
    this.weight = weight
    this.card = card
    this.toggleWorkoutSaveStatus = toggleWorkoutSaveStatus
    this.viewModel = viewModel
    this.position = position
    this.shareUrl = shareUrl
    this.commentCount = commentCount
    this.onCommentClicked = onCommentClicked
    this.hasWorkout = hasWorkout
    this.shareClickModifier = shareClickModifier
    this.colors = colors
  }

  /**
   * Remembered values come back untyped and are cast to function types below.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(composer: Composer?, flags: Int) {
    // A null composer fails here with an exception.
    val impl = composer!!
    // When the low two bits of flags are exactly 2 and the composer allows skipping, nothing is
    // re-emitted and the earlier group is kept.
    if ((flags and 3) == 2 && impl.skipping) {
      impl.skipToGroupEnd()
    } else {
      contentTracker.value = Unit
      scope.reset()
      // This group is closed by the last endReplaceGroup at the end of the else branch.
      impl.startReplaceGroup(1941264182)
      val modifier = Modifier.fillMaxWidth(1f)
      // The outer column stacks the optional spacer above the row, with top and start alignment.
      val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, impl, 0)
      val keyHash = impl.compositeKeyHashCode.hashCode()
      val localMap = impl.currentCompositionLocalMap
      val materialized = impl.materializeModifier(modifier)
      impl.startReusableNode()
      // When inserting, a new layout node is created; on recomposition the existing node at this
      // slot is reused.
      if (impl.inserting) {
        impl.createNode(ComposeUiNode.Constructor)
      } else {
        impl.useNode()
      }
      // Set applies a value when the node is new or the value differs, and init runs only on
      // creation, so repeated passes do not reapply unchanged values.
      Updater<ComposeUiNode>(impl).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
      Updater<ComposeUiNode>(impl).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
      Updater<ComposeUiNode>(impl).init(keyHash, ComposeUiNode.SetCompositeKeyHash)
      Updater<ComposeUiNode>(impl).reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
      Updater<ComposeUiNode>(impl).set(materialized, ComposeUiNode.SetModifier)
      // The spacer sits in its own group so the slot layout stays the same whether or not it is
      // emitted.
      impl.startReplaceGroup(-1167070885)
      if (!isWod) {
        VerticalSpacer(16.dp, null, impl, 6, 2)
      }
      impl.endReplaceGroup()
      // The inner row takes the full width and the fixed bar height, with its children centred
      // vertically.
      val rowModifier = Modifier.fillMaxWidth(1f).height(barHeight)
      val measurePolicy2 = rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically, impl, 48)
      val keyHash2 = impl.compositeKeyHashCode.hashCode()
      val localMap2 = impl.currentCompositionLocalMap
      val materialized2 = impl.materializeModifier(rowModifier)
      impl.startReusableNode()
      if (impl.inserting) {
        impl.createNode(ComposeUiNode.Constructor)
      } else {
        impl.useNode()
      }
      Updater<ComposeUiNode>(impl).set(measurePolicy2, ComposeUiNode.SetMeasurePolicy)
      Updater<ComposeUiNode>(impl).set(localMap2, ComposeUiNode.SetResolvedCompositionLocals)
      Updater<ComposeUiNode>(impl).init(keyHash2, ComposeUiNode.SetCompositeKeyHash)
      Updater<ComposeUiNode>(impl).reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
      Updater<ComposeUiNode>(impl).set(materialized2, ComposeUiNode.SetModifier)
      // The row scope supplies the weight modifier used on each child column.
      val rowScope = RowScopeInstance
      // The two branches use different group keys, so switching isWod replaces the whole subtree
      // instead of reusing mismatched slots.
      if (!isWod) {
        impl.startReplaceGroup(-470693691)
        val columnModifier = with(rowScope) { Modifier.weight(weight) }
        val measurePolicy3 = columnMeasurePolicy(Arrangement.Center, Alignment.CenterHorizontally, impl, 54)
        val keyHash3 = impl.compositeKeyHashCode.hashCode()
        val localMap3 = impl.currentCompositionLocalMap
        val materialized3 = impl.materializeModifier(columnModifier)
        impl.startReusableNode()
        if (impl.inserting) {
          impl.createNode(ComposeUiNode.Constructor)
        } else {
          impl.useNode()
        }
        Updater<ComposeUiNode>(impl).set(measurePolicy3, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(impl).set(localMap3, ComposeUiNode.SetResolvedCompositionLocals)
        Updater<ComposeUiNode>(impl).init(keyHash3, ComposeUiNode.SetCompositeKeyHash)
        Updater<ComposeUiNode>(impl).reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
        Updater<ComposeUiNode>(impl).set(materialized3, ComposeUiNode.SetModifier)
        impl.startReplaceGroup(5004770)
        // The wrapper is rebuilt only when onCommentClicked differs from the value recorded last
        // time, or on first composition.
        val commentClickChanged = impl.changed(onCommentClicked)
        var commentClick = impl.rememberedValue()
        if (commentClickChanged || commentClick === Composer.Empty) {
          commentClick = CardActionRowLayoutCommentCountLambda(0, onCommentClicked)
          impl.updateRememberedValue(commentClick)
        }
        impl.endReplaceGroup()
        // Passing 0 as flags tells the child nothing about its arguments, so it compares them
        // itself.
        CommentCountLayout(commentCount, card, position, commentClick as (HomeCard, Int) -> Unit, impl, 0)
        // Closes the comment column; the replace group is closed right after.
        impl.endNode()
        impl.endReplaceGroup()
      } else {
        impl.startReplaceGroup(-469982117)
        // The WOD comment column uses a fixed 0.5 weight instead of the weight field.
        val columnModifier = with(rowScope) { Modifier.weight(0.5f) }
        val measurePolicy4 = columnMeasurePolicy(Arrangement.Center, Alignment.CenterHorizontally, impl, 54)
        val keyHash4 = impl.compositeKeyHashCode.hashCode()
        val localMap4 = impl.currentCompositionLocalMap
        val materialized4 = impl.materializeModifier(columnModifier)
        impl.startReusableNode()
        if (impl.inserting) {
          impl.createNode(ComposeUiNode.Constructor)
        } else {
          impl.useNode()
        }
        Updater<ComposeUiNode>(impl).set(measurePolicy4, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(impl).set(localMap4, ComposeUiNode.SetResolvedCompositionLocals)
        Updater<ComposeUiNode>(impl).init(keyHash4, ComposeUiNode.SetCompositeKeyHash)
        Updater<ComposeUiNode>(impl).reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
        Updater<ComposeUiNode>(impl).set(materialized4, ComposeUiNode.SetModifier)
        impl.startReplaceGroup(5004770)
        val commentClickChanged = impl.changed(onCommentClicked)
        var commentClick2 = impl.rememberedValue()
        if (commentClickChanged || commentClick2 === Composer.Empty) {
          commentClick2 = CardActionRowLayoutCommentCountLambda(1, onCommentClicked)
          impl.updateRememberedValue(commentClick2)
        }
        impl.endReplaceGroup()
        WODCommentCountLayout(commentCount, card, position, commentClick2 as (HomeCard, Int) -> Unit, impl, 0)
        impl.endNode()
        // Divider between the comment column and the save column.
        WODDivider(0, impl)
        val saveModifier = with(rowScope) { Modifier.weight(weight) }
        impl.startReplaceGroup(-1224400529)
        // Uses the non-short-circuit or so every changed call runs and updates its slot, even when
        // an earlier one already reports a change.
        val saveClickChanged = impl.changedInstance(card) or impl.changed(toggleWorkoutSaveStatus) or
            impl.changedInstance(viewModel) or impl.changed(position)
        var saveClick = impl.rememberedValue()
        if (saveClickChanged || saveClick === Composer.Empty) {
          // A new save action captures the current card, toggle, view model and position.
          saveClick = CardActionRowLayoutSaveClickAction(card, toggleWorkoutSaveStatus, viewModel, position)
          impl.updateRememberedValue(saveClick)
        }
        impl.endReplaceGroup()
        // The whole weighted save column is the click target, not only the icon.
        val clickableModifier = saveModifier.clickable(onClick = saveClick as () -> Unit)
        val measurePolicy5 = rowMeasurePolicy(Arrangement.Center, Alignment.CenterVertically, impl, 54)
        val keyHash5 = impl.compositeKeyHashCode.hashCode()
        val localMap5 = impl.currentCompositionLocalMap
        val materialized5 = impl.materializeModifier(clickableModifier)
        impl.startReusableNode()
        if (impl.inserting) {
          impl.createNode(ComposeUiNode.Constructor)
        } else {
          impl.useNode()
        }
        Updater<ComposeUiNode>(impl).set(measurePolicy5, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(impl).set(localMap5, ComposeUiNode.SetResolvedCompositionLocals)
        Updater<ComposeUiNode>(impl).init(keyHash5, ComposeUiNode.SetCompositeKeyHash)
        Updater<ComposeUiNode>(impl).reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
        Updater<ComposeUiNode>(impl).set(materialized5, ComposeUiNode.SetModifier)
        // Shows the filled icon when hasWorkout is true and the outline icon otherwise, sized 20
        // by 21 dp with no content description.
        Image(
            painterResource(
                if (hasWorkout.value) R.drawable.ic_card_save_fill else R.drawable.ic_card_save_black,
                impl,
                0
            ),
            null,
            Modifier.height(21.dp).width(20.dp),
            null,
            null,
            0f,
            null,
            impl,
            440,
            120
        )
        // Closes the save row, then a second divider follows it.
        impl.endNode()
        WODDivider(0, impl)
        impl.endReplaceGroup()
      }
      // The share column sits in its own group so the slot layout stays stable whether or not it
      // is shown.
      impl.startReplaceGroup(539083330)
      // A local copy lets the null check smart-cast the URL for the modifier call.
      val url = shareUrl
      if (url != null) {
        val shareModifier = with(rowScope) { shareClickModifier(url).weight(weight) }
        val measurePolicy6 = columnMeasurePolicy(Arrangement.Center, Alignment.CenterHorizontally, impl, 54)
        val keyHash6 = impl.compositeKeyHashCode.hashCode()
        val localMap6 = impl.currentCompositionLocalMap
        val materialized6 = impl.materializeModifier(shareModifier)
        impl.startReusableNode()
        if (impl.inserting) {
          impl.createNode(ComposeUiNode.Constructor)
        } else {
          impl.useNode()
        }
        Updater<ComposeUiNode>(impl).set(measurePolicy6, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(impl).set(localMap6, ComposeUiNode.SetResolvedCompositionLocals)
        Updater<ComposeUiNode>(impl).init(keyHash6, ComposeUiNode.SetCompositeKeyHash)
        Updater<ComposeUiNode>(impl).reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
        Updater<ComposeUiNode>(impl).set(materialized6, ComposeUiNode.SetModifier)
        val painter = painterResource(R.drawable.ic_share_20x20, impl, 0)
        val iconModifier = Modifier.size(20.dp)
        // Black on WOD cards and neutral300 otherwise; SrcIn replaces the icon's colour with the
        // tint and keeps its alpha.
        val tint = if (isWod) colors.black else colors.neutral300
        Image(painter, null, iconModifier, null, null, 0f, BlendModeColorFilter(tint, BlendMode.SrcIn), impl, 440, 56)
        impl.endNode()
      }
      impl.endReplaceGroup()
      // Closes the inner row, then the outer column, then the outer group, in reverse order of
      // opening.
      impl.endNode()
      impl.endNode()
      impl.endReplaceGroup()
    }
  }
}
