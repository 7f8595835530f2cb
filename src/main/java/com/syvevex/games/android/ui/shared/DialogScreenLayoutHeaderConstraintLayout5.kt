/*
 * Emits the children of the dialog header's ConstraintLayout: an optional back-arrow Row, the
 * title text and an optional action TextButton inside a Box. Each child gets its Modifier from
 * scope.constrainAs with one of the shared DialogScreenLayoutHeaderConstraint blocks, remembered
 * once per slot. The Row and Box nodes are built directly through the composer in a fixed order:
 * start a reusable node, create or reuse it, apply the measure policy, locals, key hash and
 * modifier, emit the inner content, then end the node. Each startReplaceGroup is matched by an
 * endReplaceGroup in the same branch, so the group structure stays the same whichever optional
 * parts are shown.
 */
package com.syvevex.games.android.ui.shared

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CardKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.`Pending$keyMap$2`
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.Thread_jvmKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.syvevex.games.android.ui.util.Colors
import korlibs.memory.BitsKt
import kotlin.jvm.internal.Lambda

// Content of the header ConstraintLayout: optional back arrow, centered title and optional action button.
class DialogScreenLayoutHeaderConstraintLayout5(
    val contentTracker: MutableState<Unit>,
    val scope: ConstraintLayoutScope,
    val onHelpersChanged: Function0<*>,
    val showBack: Boolean,
    val state: DialogScreenState,
    val colors: Colors,
    val ctaEnabled: Boolean,
    val btnColor: Long
) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as ComposerImpl
        // The low two bits decide skipping: a value whose low bits are 2, such as 2 or 6, lets a
        // skipping composer jump to the group end, while 3 or 0 runs the body.
        if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            contentTracker.value = Unit
            // The scope is reset before createRefs on every run, so the refs are requested again
            // in the same order: back button, title, action button.
            scope.reset()
            composer.startReplaceGroup(-1451714340)
            // All three refs are created even when the back arrow or the action button is absent,
            // so the title always receives the second ref.
            val (backBtnRef, titleRef, ctaBtnRef) = scope.createRefs()
            composer.startReplaceGroup(2031381312)
            if (showBack) {
                composer.startReplaceGroup(1849434622)
                // On first composition the slot holds Composer.Empty and the shared startToParent
                // instance is stored, so later runs read back that same object.
                var backRemembered = composer.rememberedValue()
                if (backRemembered === Composer.Empty) {
                    backRemembered = DialogScreenLayoutHeaderConstraint.startToParent
                    composer.updateRememberedValue(backRemembered)
                }
                val backConstraint = backRemembered as (ConstrainScope) -> Unit
                composer.endReplaceGroup()
                val modifier = with(scope) { Modifier.constrainAs(backBtnRef, backConstraint) }
                val rowPolicy = RowKt.rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically, composer, 48)
                val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
                val localMap = composer.currentCompositionLocalMap
                val materialized = composer.materializeModifier(modifier)
                val factory = ComposeUiNode.Constructor
                composer.startReusableNode()
                // While inserting, a new UI node is created from ComposeUiNode.Constructor; on
                // later runs the existing node is reused. set_impl then writes a value on insert
                // or when it differs, and init_impl writes only on insert.
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, rowPolicy, ComposeUiNode.SetMeasurePolicy)
                Updater.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                Updater.init_impl(composer, compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                Updater.reconcile_impl(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                Updater.set_impl(composer, materialized, ComposeUiNode.SetModifier)
                // BackArrow receives the state's left-icon callback and 20 dp horizontal padding,
                // and the node is ended straight after it.
                BackArrowKt.BackArrow_FNF3uiM(
                    state.onClickLeftIcon,
                    Modifier.padding(horizontal = 20.dp),
                    0L,
                    composer,
                    48
                )
                composer.endNode()
            }
            // Closes the group for the optional back arrow whether showBack is true or false,
            // which keeps the group layout the same in both cases.
            composer.endReplaceGroup()
            val text = state.title
            // The title is always drawn, in colors.white, and it takes the centered constraint.
            val mBold = OldTypography.Body.MBold(colors.white)
            composer.startReplaceGroup(1849434622)
            var titleRemembered = composer.rememberedValue()
            if (titleRemembered === Composer.Empty) {
                titleRemembered = DialogScreenLayoutHeaderConstraint.centered
                composer.updateRememberedValue(titleRemembered)
            }
            val titleConstraint = titleRemembered as (ConstrainScope) -> Unit
            composer.endReplaceGroup()
            BitsKt.CFText_dtnedNo(
                text,
                mBold,
                with(scope) { Modifier.constrainAs(titleRef, titleConstraint) },
                null,
                null,
                false,
                0,
                null,
                0,
                false,
                composer,
                0,
                1016
            )
            val actionText = state.actionText
            composer.startReplaceGroup(2031408387)
            // When actionText is null the whole Box and button are left out, but the surrounding
            // group still opens and closes.
            if (actionText != null) {
                composer.startReplaceGroup(1849434622)
                var ctaRemembered = composer.rememberedValue()
                if (ctaRemembered === Composer.Empty) {
                    ctaRemembered = DialogScreenLayoutHeaderConstraint.endToParent
                    composer.updateRememberedValue(ctaRemembered)
                }
                val ctaConstraint = ctaRemembered as (ConstrainScope) -> Unit
                composer.endReplaceGroup()
                val modifier = with(scope) { Modifier.constrainAs(ctaBtnRef, ctaConstraint) }
                    .padding(end = 14.dp)
                // A TopStart Box policy whose minimum constraints are not propagated holds the
                // button.
                val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
                val localMap = composer.currentCompositionLocalMap
                val materialized = composer.materializeModifier(modifier)
                val factory = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, boxPolicy, ComposeUiNode.SetMeasurePolicy)
                Updater.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                Updater.init_impl(composer, compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                Updater.reconcile_impl(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                Updater.set_impl(composer, materialized, ComposeUiNode.SetModifier)
                composer.startReplaceGroup(5004770)
                // Unlike the constraint slots, the click handler is rebuilt whenever
                // composer.changed(state) sees a state that is not equal to the previous one. That
                // check uses DialogScreenState.equals, so a new state with equal fields and
                // callbacks keeps the remembered handler.
                val changed = composer.changed(state)
                var clickRemembered = composer.rememberedValue()
                if (changed || clickRemembered === Composer.Empty) {
                    clickRemembered = `Pending$keyMap$2`(state, 2)
                    composer.updateRememberedValue(clickRemembered)
                }
                val onClickAction = clickRemembered as Function0<*>
                composer.endReplaceGroup()
                // The label is remembered as a composable lambda under a fixed key and takes the
                // classId 0 branch of DialogScreenLayoutHeaderButtonLabel, which draws actionText
                // unchanged in btnColor.
                val label = Thread_jvmKt.rememberComposableLambda(
                    1984236827,
                    DialogScreenLayoutHeaderButtonLabel(actionText, btnColor, 0),
                    composer
                )
                // The remembered click handler, ctaEnabled and the label go to the TextButton, and
                // the Box node is closed right after it.
                CardKt.TextButton(onClickAction, null, ctaEnabled, null, label, composer, 805306368, 506)
                composer.endNode()
            }
            composer.endReplaceGroup()
            // Closes the outermost group, the one opened before createRefs.
            composer.endReplaceGroup()
        }
    }
}
