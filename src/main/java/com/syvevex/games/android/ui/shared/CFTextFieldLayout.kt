/*
 * Lays out the decoration around a text field as a single row: an optional leading icon with an
 * 8-unit spacer, a weighted middle slot, then an optional trailing icon. The middle slot holds the
 * text field lambda passed in at invoke time, together with the placeholder. Where the placeholder
 * goes depends on keepPlaceholder, the current text and isFocused: it is drawn over the field,
 * stacked above it, or left out. Each layout node is created on first insertion and reused
 * afterwards, with its measure policy, locals, key hash and modifier set in the same order every
 * time.
 */
package com.syvevex.games.android.ui.shared

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import coil.util._SvgUtils

/**
 * The constructor captures the decoration inputs. isFocused is read during composition, so a
 * change to its value recomposes this lambda.
 */
class CFTextFieldLayout(
    val singleLine: Boolean,
    val leadingIcon: ((Composer, Int) -> Unit)?,
    val keepPlaceholder: Boolean,
    val text: String,
    val isFocused: MutableState<Boolean>,
    val trailingIcon: ((Composer, Int) -> Unit)?,
    val placeholder: ((Composer, Int) -> Unit)?,
) : Function3<Function2<Composer, Int, Unit>, Composer, Int, Unit> {
  /**
   * Takes the inner text field as textField and composes it inside the row. changed carries the
   * caller's bit flags for that argument.
   */
  override operator fun invoke(
    textField: Function2<Composer, Int, Unit>,
    composer: Composer,
    changed: Int,
  ) {
    val impl = composer as ComposerImpl
    var dirty = changed
    // Mark whether the text field slot changed since the last composition.
    if ((dirty and 6) == 0) {
      // Bit 4 is set when textField is a different instance from the last composition; bit 2 is
      // set when it is the same.
      dirty = dirty or (if (impl.changedInstance(textField)) 4 else 2)
    }
    // 0x13 checks bits 0, 1 and 4. For example, an unchanged textField (2) plus bit 0x10 from the
    // caller gives 18. That state, while the composer is skipping, reuses the previous output.
    if ((dirty and 0x13) == 18 && impl.skipping) {
      impl.skipToGroupEnd()
    } else {
      // Row filling the whole decoration box.
      val rowModifier = SizeKt.FillWholeMaxSize
      // A single-line field keeps its icons centred vertically with the text. Multi-line content
      // starts at the top.
      val verticalAlignment = if (singleLine) {
          Alignment.CenterVertically
      } else {
          Alignment.Top
      }
      val rowPolicy = RowKt.rowMeasurePolicy(Arrangement.Start, verticalAlignment, impl, 0)
      val rowHash = impl.compositeKeyHashCode.hashCode()
      val rowLocals = impl.currentCompositionLocalScope()
      val rowMaterialized = AbsoluteAlignment.materializeModifier(impl, rowModifier)
      val constructor = ComposeUiNode.Constructor
      // The node is created only when the composer is inserting new content; otherwise the
      // existing node is reused. This create-or-reuse step repeats for each box and column below.
      impl.startReusableNode()
      if (impl.inserting) {
        impl.createNode(constructor)
      } else {
        impl.useNode()
      }
      val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
      Updater.set_impl(impl, rowPolicy, setMeasurePolicy)
      val setLocals = ComposeUiNode.SetResolvedCompositionLocals
      Updater.set_impl(impl, rowLocals, setLocals)
      val setKeyHash = ComposeUiNode.SetCompositeKeyHash
      Updater.init_impl(impl, rowHash, setKeyHash)
      val applyOnDeactivated = ComposeUiNode.ApplyOnDeactivatedNodeAssertion
      Updater.reconcile_impl(impl, applyOnDeactivated)
      val setModifier = ComposeUiNode.SetModifier
      Updater.set_impl(impl, rowMaterialized, setModifier)
      // Each optional icon sits in its own replace group, so it can appear or disappear without
      // disturbing the groups that follow.
      impl.startReplaceGroup(-1727431036)
      if (leadingIcon != null) {
        leadingIcon.invoke(impl, 0)
      }
      impl.end(false)
      impl.startReplaceGroup(-1727430061)
      if (leadingIcon != null) {
        // The 8-unit gap is added only when there is a leading icon, so a row without one starts
        // flush.
        _SvgUtils.HorizontalSpacer__orJrPs(8f, null, impl, 6, 2)
      }
      impl.end(false)
      val alignment = Alignment.TopStart
      val rowScope = RowScopeInstance
      if (keepPlaceholder) {
        impl.startReplaceGroup(-2010604212)
        // When the field is empty and unfocused, the placeholder and the field share one box
        // aligned TopStart, so the placeholder shows where the text would go.
        if (text.length == 0 && !isFocused.value) {
          impl.startReplaceGroup(-2010555170)
          // weight(1) gives this box all row width left over after the icons. Default mask 5 (bits
          // 0 and 2) keeps the start and end padding, so only top and bottom get 10.
          val boxModifier = OffsetKt.`padding_qDBjuR0$default`(
              with(rowScope) { Modifier.weight(1.0f) }, 0.0f, 10f, 0.0f, 10f, 5)
          val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignment, false)
          val boxHash = impl.compositeKeyHashCode.hashCode()
          val boxLocals = impl.currentCompositionLocalScope()
          val boxMaterialized = AbsoluteAlignment.materializeModifier(impl, boxModifier)
          impl.startReusableNode()
          if (impl.inserting) {
            impl.createNode(constructor)
          } else {
            impl.useNode()
          }
          Updater.set_impl(impl, boxPolicy, setMeasurePolicy)
          Updater.set_impl(impl, boxLocals, setLocals)
          Updater.init_impl(impl, boxHash, setKeyHash)
          Updater.reconcile_impl(impl, applyOnDeactivated)
          Updater.set_impl(impl, boxMaterialized, setModifier)
          impl.startReplaceGroup(1090482353)
          if (placeholder != null) {
            placeholder.invoke(impl, 0)
          }
          impl.end(false)
          // Only bits 1 to 3 of dirty, the textField change state, are passed on to the inner
          // field.
          textField.invoke(impl, dirty and 0xe)
          // end(true) closes the box node; the following end(false) closes its replace group.
          impl.end(true)
          impl.end(false)
        } else {
          // Once there is text or focus, the placeholder stays visible but moves above the field
          // in a column.
          impl.startReplaceGroup(-2010281998)
          val boxModifier = OffsetKt.`padding_qDBjuR0$default`(
              with(rowScope) { Modifier.weight(1.0f) }, 0.0f, 2f, 0.0f, 0.0f, 13)
          val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignment, false)
          val boxHash = impl.compositeKeyHashCode.hashCode()
          val boxLocals = impl.currentCompositionLocalScope()
          val boxMaterialized = AbsoluteAlignment.materializeModifier(impl, boxModifier)
          impl.startReusableNode()
          if (impl.inserting) {
            impl.createNode(constructor)
          } else {
            impl.useNode()
          }
          Updater.set_impl(impl, boxPolicy, setMeasurePolicy)
          Updater.set_impl(impl, boxLocals, setLocals)
          Updater.init_impl(impl, boxHash, setKeyHash)
          Updater.reconcile_impl(impl, applyOnDeactivated)
          Updater.set_impl(impl, boxMaterialized, setModifier)
          // Placeholder stacked above the text field.
          val columnModifier = SizeKt.fillMaxWidth(Modifier, 1.0f)
          val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, impl, 0)
          val columnHash = impl.compositeKeyHashCode.hashCode()
          val columnLocals = impl.currentCompositionLocalScope()
          val columnMaterialized = AbsoluteAlignment.materializeModifier(impl, columnModifier)
          impl.startReusableNode()
          if (impl.inserting) {
            impl.createNode(constructor)
          } else {
            impl.useNode()
          }
          Updater.set_impl(impl, columnPolicy, setMeasurePolicy)
          Updater.set_impl(impl, columnLocals, setLocals)
          Updater.init_impl(impl, columnHash, setKeyHash)
          Updater.reconcile_impl(impl, applyOnDeactivated)
          Updater.set_impl(impl, columnMaterialized, setModifier)
          impl.startReplaceGroup(-20062382)
          if (placeholder != null) {
            placeholder.invoke(impl, 0)
          }
          impl.end(false)
          textField.invoke(impl, dirty and 0xe)
          impl.end(true)
          // Two node ends are needed here, one for the column and one for the enclosing box.
          impl.end(true)
          impl.end(false)
        }
        impl.end(false)
      } else {
        // Without keepPlaceholder, the layout always uses the 10-padded overlay box. The
        // placeholder is shown only while the text is empty, whatever the focus state.
        impl.startReplaceGroup(-2009827042)
        val boxModifier = OffsetKt.`padding_qDBjuR0$default`(
            with(rowScope) { Modifier.weight(1.0f) }, 0.0f, 10f, 0.0f, 10f, 5)
        val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignment, false)
        val boxHash = impl.compositeKeyHashCode.hashCode()
        val boxLocals = impl.currentCompositionLocalScope()
        val boxMaterialized = AbsoluteAlignment.materializeModifier(impl, boxModifier)
        impl.startReusableNode()
        if (impl.inserting) {
          impl.createNode(constructor)
        } else {
          impl.useNode()
        }
        Updater.set_impl(impl, boxPolicy, setMeasurePolicy)
        Updater.set_impl(impl, boxLocals, setLocals)
        Updater.init_impl(impl, boxHash, setKeyHash)
        Updater.reconcile_impl(impl, applyOnDeactivated)
        Updater.set_impl(impl, boxMaterialized, setModifier)
        impl.startReplaceGroup(833488964)
        if (text.length == 0 && placeholder != null) {
          placeholder.invoke(impl, 0)
        }
        impl.end(false)
        textField.invoke(impl, dirty and 0xe)
        impl.end(true)
        impl.end(false)
      }
      impl.startReplaceGroup(-1727391804)
      if (trailingIcon != null) {
        trailingIcon.invoke(impl, 0)
      }
      impl.end(false)
      // Closes the row node opened at the start of the else branch.
      impl.end(true)
    }
  }
}
