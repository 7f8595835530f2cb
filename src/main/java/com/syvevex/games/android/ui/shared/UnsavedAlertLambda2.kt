/*
 * Renders one of six Compose bodies, chosen by classId: a save and dismiss button bar, a
 * report-comment dialog, a small round clear button, a weight editor, a height editor, and a row
 * of level badges. Each constructor fixes classId and stores its arguments in the four shared Any?
 * fields. Those field names fit only the button bar. Each invoke branch casts the fields back to
 * the types its constructor stored, so reading them under a different classId throws
 * ClassCastException. Click handlers are wrapped once, remembered in the composition, and rebuilt
 * only when the composer reports that the captured inputs changed.
 */
package com.syvevex.games.android.ui.shared

import android.content.Context
import android.content.res.Resources
import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.internal.InlineClassHelperKt
import androidx.compose.foundation.shape.DpCornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CardKt
import androidx.compose.material.`DrawerKt$$ExternalSyntheticLambda1`
import androidx.compose.runtime.`Anchor$$ExternalSyntheticOutline0`
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.Thread_jvmKt
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.node.ComposeUiNode
import com.braze.requests.`d$$ExternalSyntheticLambda6`
import com.braze.storage.`f0$$ExternalSyntheticOutline0`
import com.braze.`t$$ExternalSyntheticLambda0`
import com.syvevex.games.android.R
import com.syvevex.games.android.ui.settings.EditAthleteProfileScreenKt
import com.syvevex.games.android.ui.settings.profile.EditUserHeightKt
import com.syvevex.games.android.ui.util.Colors
import com.syvevex.mobile.consumer.common.data.models.WorkoutComment
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import com.syvevex.mobile.consumer.common.ui.setting.base.SettingItemViewModel
import com.syvevex.mobile.consumer.common.ui.setting.edit_athlete_profile.EditAthleteProfileViewModel
import io.ktor.client.call.UtilsKt
import okio.Options
import org.slf4j.helpers.Util

// Several composable lambdas share this class; classId selects which body runs.
class UnsavedAlertLambda2 : Function2<Any?, Any?, Any?> {
    /**
     * Selects the invoke branch. Values 0 to 4 match their own case, and any other value,
     * including the 5 set by the Colors/List constructor, runs the level-row else branch.
     */
    val classId: Int
    /**
     * Contents by classId: colors holds Colors (0, 2, 5), a WorkoutComment (1) or a Boolean
     * callback (3, 4). onClickSave holds the save callback (0), close callback (1), text String
     * (2), dismiss-event callback (3, 4) or level list (5). onClickDismiss holds the dismiss
     * callback (0), a Function0 (1), a MutableState (2), an EditAthleteProfileViewModel (3, 4) or
     * Resources (5). strings holds a LocalizedString (0), a Function1 (1, 2), Weight or Height
     * text (3, 4) or a Context (5).
     */
    val colors: Any?
    val onClickSave: Any?
    val onClickDismiss: Any?
    val strings: Any?

    constructor(colors: Colors, list: List<*>, resources: Resources, context: Context) {
        // No case matches 5, so invoke takes the else branch and draws the level row from the
        // list, Resources and Context.
        classId = 5
        this.colors = colors
        onClickSave = list
        onClickDismiss = resources
        strings = context
    }

    /**
     * composerArg must be a ComposerImpl and changedArg a Number carrying the changed flags. Each
     * branch emits its layout into the composer and returns Unit, so the returned value carries no
     * information.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val id = classId
        // Top vertical alignment is used by the row measure policies in branch 0 and in the level
        // row.
        val vertical = Alignment.Top
        // Passed as the shape of every background modifier in this method; rounding comes from the
        // separate clip modifiers.
        val rectangleShape = ColorKt.RectangleShape
        val companion = Modifier
        // A remembered slot that still equals Composer.Empty has never been written. Each remember
        // block below compares against it to build its click lambda on first composition.
        val empty = Composer.Empty
        val stringsSlot = strings
        val dismissSlot = onClickDismiss
        val saveSlot = onClickSave
        val colorsSlot = colors
        when (id) {
            0 -> {
                val composer = composerArg as ComposerImpl
                // When the low two bits of the changed flags equal 2 and the composer allows
                // skipping, the whole body is skipped and the previously emitted UI stays in
                // place. Every branch starts with this check.
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Button bar: a full-width column holding a top divider and a 44 dp row with
                    // two equal button cells split by a vertical divider.
                    val modifier = SizeKt.fillMaxWidth(companion, 1.0f)
                    val onSave = saveSlot as Function0<*>
                    val localizedStrings = stringsSlot as LocalizedString
                    val alertColors = colorsSlot as Colors
                    val onDismiss = dismissSlot as Function0<*>
                    val top = Arrangement.Top
                    val columnPolicy = ColumnKt.columnMeasurePolicy(top, Alignment.Start, composer, 0)
                    // The key hash, composition locals and materialized modifier are read before
                    // the node opens because the node setters below apply them.
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val materialized = AbsoluteAlignment.materializeModifier(composer, modifier)
                    val constructor = ComposeUiNode.Constructor
                    // On first composition (inserting) a new layout node is created; on later
                    // passes the existing node is reused. Every startReusableNode must be balanced
                    // by an endNode, or the node tree and slot table fall out of step.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    // set_impl updates the node only when the value differs from what it last
                    // applied, while init_impl sets the key hash only on a newly created node.
                    Updater.set_impl(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Updater.set_impl(composer, localMap, setLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    Updater.init_impl(composer, hashCode, setKeyHash)
                    val deactivatedAssertion = ComposeUiNode.ApplyOnDeactivatedNodeAssertion
                    Updater.reconcile_impl(composer, deactivatedAssertion)
                    val setModifier = ComposeUiNode.SetModifier
                    Updater.set_impl(composer, materialized, setModifier)
                    val dividerSize = 1f
                    // A 1 dp high divider across the top of the bar.
                    CardKt.Divider_oMI9zvI(SizeKt.height_3ABfNKs(companion, dividerSize), 0L, 0.0f, 0.0f, composer, 6, 14)
                    // The button row is full width and 44 dp high.
                    val rowModifier = SizeKt.height_3ABfNKs(SizeKt.fillMaxWidth(companion, 1.0f), 44f)
                    val rowPolicy = RowKt.rowMeasurePolicy(Arrangement.Start, vertical, composer, 0)
                    val rowHashCode = composer.compositeKeyHashCode.hashCode()
                    val rowLocalMap = composer.currentCompositionLocalScope()
                    val rowMaterialized = AbsoluteAlignment.materializeModifier(composer, rowModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, rowPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, rowLocalMap, setLocals)
                    `f0$$ExternalSyntheticOutline0`.m(rowHashCode, composer, setKeyHash, composer, deactivatedAssertion)
                    Updater.set_impl(composer, rowMaterialized, setModifier)
                    // Both cells take weight 0.5 from the same row, so they split the width left
                    // after the 1 dp divider equally; for example, 301 dp leaves 150 dp each.
                    val saveCellModifier = RowScopeInstance.weight(companion, 0.5f)
                    val horizontal = Alignment.CenterHorizontally
                    val saveCellPolicy = ColumnKt.columnMeasurePolicy(top, horizontal, composer, 48)
                    val saveCellHashCode = composer.compositeKeyHashCode.hashCode()
                    val saveCellLocalMap = composer.currentCompositionLocalScope()
                    val saveCellMaterialized = AbsoluteAlignment.materializeModifier(composer, saveCellModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, saveCellPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, saveCellLocalMap, setLocals)
                    `f0$$ExternalSyntheticOutline0`.m(saveCellHashCode, composer, setKeyHash, composer, deactivatedAssertion)
                    Updater.set_impl(composer, saveCellMaterialized, setModifier)
                    // The wrapper around onSave is rebuilt only when composer.changed sees a new
                    // onSave or the slot is still Empty, so recomposition hands TextButton the
                    // same lambda instance and it can skip.
                    composer.startReplaceGroup(5004770)
                    val saveChanged = composer.changed(onSave)
                    var saveClick = composer.rememberedValue()
                    if (saveChanged || saveClick === empty) {
                        saveClick = `ModalHeaderKt$$ExternalSyntheticLambda0`(8, onSave)
                        composer.updateRememberedValue(saveClick)
                    }
                    val saveOnClick = saveClick as Function0<*>
                    composer.endReplaceGroup()
                    // The button content is a remembered composable lambda built from the strings
                    // and colors with variant 1; the dismiss button below uses variant 2.
                    CardKt.TextButton(
                        saveOnClick, null, false, null,
                        Thread_jvmKt.rememberComposableLambda(
                            -1702954220,
                            `SaveErrorAlertKt$SaveErrorAlert$2$1$2`(localizedStrings, alertColors, 1), composer
                        ),
                        composer, 805306368, 510
                    )
                    // Closes the save cell so the divider that follows becomes a sibling in the
                    // row, not a child of the cell.
                    composer.endNode()
                    // A 1 dp wide divider stretched to the full row height separates the two
                    // buttons.
                    CardKt.Divider_oMI9zvI(
                        SizeKt.width_3ABfNKs(companion, dividerSize).then(SizeKt.FillWholeMaxHeight), 0L,
                        0.0f, 0.0f, composer, 6, 14
                    )
                    val dismissCellModifier = RowScopeInstance.weight(companion, 0.5f)
                    val dismissCellPolicy = ColumnKt.columnMeasurePolicy(top, horizontal, composer, 48)
                    val dismissCellHashCode = composer.compositeKeyHashCode.hashCode()
                    val dismissCellLocalMap = composer.currentCompositionLocalScope()
                    val dismissCellMaterialized = AbsoluteAlignment.materializeModifier(composer, dismissCellModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, dismissCellPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, dismissCellLocalMap, setLocals)
                    `f0$$ExternalSyntheticOutline0`.m(dismissCellHashCode, composer, setKeyHash, composer, deactivatedAssertion)
                    Updater.set_impl(composer, dismissCellMaterialized, setModifier)
                    // Same remember pattern as the save button, keyed on onDismiss.
                    composer.startReplaceGroup(5004770)
                    val dismissChanged = composer.changed(onDismiss)
                    var dismissClick = composer.rememberedValue()
                    if (dismissChanged || dismissClick === empty) {
                        dismissClick = `ModalHeaderKt$$ExternalSyntheticLambda0`(9, onDismiss)
                        composer.updateRememberedValue(dismissClick)
                    }
                    val dismissOnClick = dismissClick as Function0<*>
                    composer.endReplaceGroup()
                    CardKt.TextButton(
                        dismissOnClick, null, false, null,
                        Thread_jvmKt.rememberComposableLambda(
                            403632765,
                            `SaveErrorAlertKt$SaveErrorAlert$2$1$2`(localizedStrings, alertColors, 2), composer
                        ),
                        composer, 805306368, 510
                    )
                    `f0$$ExternalSyntheticOutline0`.m(composer, true, true, true)
                }
                return Unit
            }
            1 -> {
                // Report-comment dialog: the cancel handler wraps onClose, and the confirm handler
                // captures onReport, the comment and onClose.
                val composer = composerArg as ComposerImpl
                val changedFlags = (changedArg as Number).toInt()
                val comment = colorsSlot as WorkoutComment
                val onReport = stringsSlot as Function1<*, *>
                val onClose = saveSlot as Function0<*>
                if ((changedFlags and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The cancel wrapper is rebuilt only when onClose changes.
                    composer.startReplaceGroup(5004770)
                    val closeChanged = composer.changed(onClose)
                    var cancelClick = composer.rememberedValue()
                    if (closeChanged || cancelClick === empty) {
                        cancelClick = `t$$ExternalSyntheticLambda0`(6, onClose)
                        composer.updateRememberedValue(cancelClick)
                    }
                    val onCancel = cancelClick as Function0<*>
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-1746271574)
                    // Kotlin's or does not short-circuit, so all three changed checks run on every
                    // pass. Each check reads its own slot, and skipping one would shift later slot
                    // reads. The comment is compared with changedInstance.
                    val reportChanged = composer.changed(onReport) or composer.changedInstance(comment) or composer.changed(onClose)
                    var reportClick = composer.rememberedValue()
                    if (reportChanged || reportClick === empty) {
                        reportClick = `d$$ExternalSyntheticLambda6`(onReport, comment, onClose, 12)
                        composer.updateRememberedValue(reportClick)
                    }
                    val onConfirmReport = reportClick as Function0<*>
                    composer.endReplaceGroup()
                    // Shows the dialog with the remembered cancel and confirm handlers.
                    Options.Companion.ReportComment(onCancel, onConfirmReport, composer, 0)
                    (dismissSlot as Function0<*>).invoke()
                }
                return Unit
            }
            2 -> {
                val composer = composerArg as ComposerImpl
                val changedFlags = (changedArg as Number).toInt()
                // Clear button: it is emitted only when the stored text is non-empty and the
                // MutableState holds true. An empty string or false state emits nothing, not even
                // the group.
                val onClear = stringsSlot as Function1<*, *>
                if ((changedFlags and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else if ((saveSlot as String).length > 0 && (dismissSlot as MutableState<*>).value as Boolean) {
                    // A 16 dp square with 16 dp corners. Rounded corners are capped at half the
                    // smaller side, so each radius becomes 8 dp and the shape is a circle.
                    val buttonSize = 16f
                    val modifier = SizeKt.size_3ABfNKs(companion, buttonSize)
                    val cornerSize = DpCornerSize(buttonSize)
                    // The box is clipped to the circle first and then filled with grey1, so only
                    // the circle is painted.
                    val backgroundModifier = ImageKt.background_bw27NRU(
                        ClipKt.clip(modifier, RoundedCornerShape(cornerSize, cornerSize, cornerSize, cornerSize)),
                        (colorsSlot as Colors).grey1, rectangleShape
                    )
                    val clipCornerSize = DpCornerSize(buttonSize)
                    // The second clip comes before clickable, so the press indication is drawn
                    // inside the circle, not across the square bounds.
                    val clippedModifier = backgroundModifier.then(
                        ClipKt.clip(companion, RoundedCornerShape(clipCornerSize, clipCornerSize, clipCornerSize, clipCornerSize))
                    )
                    // The click wrapper around onClear is rebuilt only when onClear changes or
                    // nothing has been remembered yet.
                    composer.startReplaceGroup(5004770)
                    val clearChanged = composer.changed(onClear)
                    var clearClick = composer.rememberedValue()
                    if (clearChanged || clearClick === empty) {
                        clearClick = `DrawerKt$$ExternalSyntheticLambda1`(4, onClear)
                        composer.updateRememberedValue(clearClick)
                    }
                    val onClick = clearClick as Function0<*>
                    composer.endReplaceGroup()
                    val clickableModifier = ClickableKt.`clickable_oSLSa3U$default`(clippedModifier, false, null, onClick, 15)
                    // A box that centers its single child, the close icon.
                    val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val materialized = AbsoluteAlignment.materializeModifier(composer, clickableModifier)
                    val constructor = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, boxPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater.init_impl(composer, hashCode, ComposeUiNode.SetCompositeKeyHash)
                    Updater.reconcile_impl(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                    Updater.set_impl(composer, materialized, ComposeUiNode.SetModifier)
                    // A 7 dp white close icon centered in the 16 dp circle, leaving 4.5 dp of grey
                    // on each side.
                    val painter = Util.painterResource(R.drawable.ic_close_white, composer, 0)
                    val iconSize = 7f
                    ImageKt.Image(
                        painter, null, SizeKt.size_VpY3zN4(companion, iconSize, iconSize), null, null, 0.0f, null,
                        composer, 440, 120
                    )
                    // Closes the box opened for the clear button.
                    composer.endNode()
                }
                return Unit
            }
            3 -> {
                val composer = composerArg as ComposerImpl
                val changedFlags = (changedArg as Number).toInt()
                val onDismissEvent = saveSlot as Function0<*>
                if ((changedFlags and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Weight editor: the dismiss-event callback is wrapped and remembered, then
                    // handed to the editor with the view model and the current weight text.
                    val model = dismissSlot as EditAthleteProfileViewModel
                    val weight = stringsSlot as SettingItemViewModel.Text.Weight
                    composer.startReplaceGroup(5004770)
                    val dismissChanged = composer.changed(onDismissEvent)
                    var dismissClick = composer.rememberedValue()
                    if (dismissChanged || dismissClick === empty) {
                        dismissClick = `BackArrowKt$$ExternalSyntheticLambda0`(7, onDismissEvent)
                        composer.updateRememberedValue(dismissClick)
                    }
                    val onDismiss = dismissClick as Function0<*>
                    composer.endReplaceGroup()
                    // Draws the weight editor; closing it runs the remembered wrapper.
                    UtilsKt.EditUserWeight(model, weight, onDismiss, composer, 0)
                    @Suppress("UNCHECKED_CAST")
                    (colorsSlot as Function1<Boolean, *>).invoke(true)
                }
                return Unit
            }
            4 -> {
                val composer = composerArg as ComposerImpl
                val changedFlags = (changedArg as Number).toInt()
                // Height editor, mirroring branch 3 with Height text and EditUserHeight.
                val onDismissEvent = saveSlot as Function0<*>
                if ((changedFlags and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val model = dismissSlot as EditAthleteProfileViewModel
                    val height = stringsSlot as SettingItemViewModel.Text.Height
                    composer.startReplaceGroup(5004770)
                    val dismissChanged = composer.changed(onDismissEvent)
                    var dismissClick = composer.rememberedValue()
                    if (dismissChanged || dismissClick === empty) {
                        dismissClick = `BackArrowKt$$ExternalSyntheticLambda0`(8, onDismissEvent)
                        composer.updateRememberedValue(dismissClick)
                    }
                    val onDismiss = dismissClick as Function0<*>
                    composer.endReplaceGroup()
                    // Draws the height editor with the remembered dismiss wrapper.
                    EditUserHeightKt.EditUserHeight(model, height, onDismiss, composer, 0)
                    @Suppress("UNCHECKED_CAST")
                    (colorsSlot as Function1<Boolean, *>).invoke(true)
                }
                return Unit
            }
            else -> {
                val composer = composerArg as ComposerImpl
                val changedFlags = (changedArg as Number).toInt()
                // Level row: a full-width, 110 dp high white row with one weighted cell for each
                // Level item in the list.
                val levelColors = colorsSlot as Colors
                if ((changedFlags and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The white background is applied to the full-width modifier before the height
                    // constraint; the background still fills the row, since it draws over the
                    // final bounds.
                    val modifier = SizeKt.height_3ABfNKs(
                        ImageKt.background_bw27NRU(SizeKt.fillMaxWidth(companion, 1.0f), levelColors.white, rectangleShape),
                        110f
                    )
                    val levels = saveSlot as List<*>
                    val resources = dismissSlot as Resources
                    val context = stringsSlot as Context
                    val rowPolicy = RowKt.rowMeasurePolicy(Arrangement.Start, vertical, composer, 0)
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val materialized = AbsoluteAlignment.materializeModifier(composer, modifier)
                    val constructor = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, rowPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater.init_impl(composer, hashCode, ComposeUiNode.SetCompositeKeyHash)
                    Updater.reconcile_impl(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                    Updater.set_impl(composer, materialized, ComposeUiNode.SetModifier)
                    // An outer group wraps the loop, and each item opens its own group, so
                    // changing the list between passes keeps the slot table aligned.
                    composer.startReplaceGroup(390439006)
                    // Items that are not SettingItemViewModel.Level draw nothing, but they still
                    // open and close their group.
                    levels.forEachIndexed { index, item ->
                        val model = item as SettingItemViewModel
                        composer.startReplaceGroup(390440511)
                        if (model is SettingItemViewModel.Level) {
                            val level = model
                            // Looks up a drawable resource id by name in the app's package.
                            // Resources.getIdentifier returns 0 when no drawable has that name,
                            // and that 0 is passed on as the icon id.
                            val identifier = resources.getIdentifier(
                                `Anchor$$ExternalSyntheticOutline0`.m(level.level, "ic_level_"), "drawable",
                                context.packageName
                            )
                            // index counts every list item, not just levels. Any level after the
                            // first item gets a separator, even when the item before it was
                            // skipped.
                            composer.startReplaceGroup(1715911826)
                            // Vertical separator between adjacent levels.
                            if (index > 0) {
                                // The separator is 1 dp wide, full height and grey100.
                                OffsetKt.Spacer(
                                    composer,
                                    ImageKt.background_bw27NRU(
                                        SizeKt.width_3ABfNKs(SizeKt.FillWholeMaxHeight, 1f), levelColors.grey100,
                                        rectangleShape
                                    )
                                )
                            }
                            composer.endReplaceGroup()
                            if (!(0.5f > 0.0)) {
                                InlineClassHelperKt.throwIllegalArgumentException("invalid weight; must be greater than zero")
                            }
                            // Each level cell takes weight 0.5 with fill and 20 dp of horizontal
                            // padding. Equal weights share space equally, so three levels each get
                            // a third of the width left after the separators.
                            val cellModifier = OffsetKt.`padding_VpY3zN4$default`(LayoutWeightElement(0.5f, true), 20f, 0.0f, 2)
                            // Level content is centered only when the list has more than one item.
                            // The count includes non-level items, so a single Level alongside
                            // another item is also centered.
                            val cellPolicy = RowKt.rowMeasurePolicy(
                                if (levels.size > 1) Arrangement.Center else Arrangement.Start, vertical, composer, 0
                            )
                            val cellHashCode = composer.compositeKeyHashCode.hashCode()
                            val cellLocalMap = composer.currentCompositionLocalScope()
                            val cellMaterialized = AbsoluteAlignment.materializeModifier(composer, cellModifier)
                            val cellConstructor = ComposeUiNode.Constructor
                            composer.startReusableNode()
                            if (composer.inserting) {
                                composer.createNode(cellConstructor)
                            } else {
                                composer.useNode()
                            }
                            Updater.set_impl(composer, cellPolicy, ComposeUiNode.SetMeasurePolicy)
                            Updater.set_impl(composer, cellLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
                            Updater.init_impl(composer, cellHashCode, ComposeUiNode.SetCompositeKeyHash)
                            Updater.reconcile_impl(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                            Updater.set_impl(composer, cellMaterialized, ComposeUiNode.SetModifier)
                            // Draws the badge from the resolved icon id and the level's title.
                            EditAthleteProfileScreenKt.Level(identifier, 0, composer, level.title)
                            // Closes the cell node opened for this level.
                            composer.endNode()
                        }
                        composer.endReplaceGroup()
                    }
                    composer.endReplaceGroup()
                    // Closes the outer row node after every item's group has ended.
                    composer.endNode()
                }
                return Unit
            }
        }
    }

    /**
     * Used by the weight (3) and height (4) editors. model and text go to onClickDismiss and
     * strings, the dismiss-event callback to onClickSave, and the Boolean callback to colors.
     */
    constructor(
        model: EditAthleteProfileViewModel,
        text: SettingItemViewModel.Text,
        function: Function0<*>,
        function1: Function1<*, *>,
        classId: Int
    ) {
        this.classId = classId
        onClickDismiss = model
        strings = text
        onClickSave = function
        colors = function1
    }

    /**
     * Clear-button variant. The text, visibility state, colors and clear callback land in the
     * slots that branch 2 reads.
     */
    constructor(text: String, state: MutableState<*>, colors: Colors, function: Function1<*, *>) {
        classId = 2
        onClickSave = text
        onClickDismiss = state
        this.colors = colors
        strings = function
    }

    /**
     * Used by the button bar (0) and the report dialog (1). first and second go to strings and
     * colors, so their types must match the casts in the chosen branch.
     */
    constructor(function: Function0<*>, first: Any?, second: Any?, function1: Function0<*>, classId: Int) {
        this.classId = classId
        onClickSave = function
        strings = first
        colors = second
        onClickDismiss = function1
    }
}
