/*
 * Draws alert text, chosen by classId. Each branch reads one LocalizedString key and styles it
 * with a Colors value. Branches 0 and 2 wrap an XS header in a full-width column, showing the
 * unsaved-changes title or the general-error title. Branch 1 shows the delete-account description
 * in red, branch 3 shows the technical-difficulty body, and any other id shows the unsaved-changes
 * body. Every branch skips when the low two changed-flag bits are 2 and the composer allows
 * skipping, and every branch returns Unit.
 */
package com.syvevex.games.android.ui.shared

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.Updater
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.style.TextAlign
import com.syvevex.games.android.ui.util.Colors
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import korlibs.memory.BitsKt

// Several text lambdas share this class; classId selects which body runs.
class UnsavedAlertLambda3(strings: LocalizedString, colors: Colors, classId: Int) : Function2<Any?, Any?, Any?> {
    /**
     * Values 0 to 3 select their own case, and any other value falls to the unsaved-changes body.
     */
    val classId: Int = classId
    val strings: LocalizedString = strings
    val colors: Colors = colors

    /**
     * Only composerArg, which must be a ComposerImpl, and the changed flags are read; strings and
     * colors come from the constructor.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        when (classId) {
            0 -> {
                val composer = composerArg as ComposerImpl
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The title sits in a full-width column with centered children, so its
                    // horizontal placement does not depend on the text's own width.
                    val modifier = SizeKt.fillMaxWidth(Modifier, 1.0f)
                    val policy = ColumnKt.columnMeasurePolicy(
                        Arrangement.Top,
                        Alignment.CenterHorizontally, composer, 48
                    )
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val materialized = AbsoluteAlignment.materializeModifier(composer, modifier)
                    val constructor = ComposeUiNode.Constructor
                    // Opens the column node, creating it on first composition and reusing it
                    // afterwards. The node must be closed by the endNode below.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, policy, ComposeUiNode.SetMeasurePolicy)
                    Updater.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater.init_impl(composer, hashCode, ComposeUiNode.SetCompositeKeyHash)
                    Updater.reconcile_impl(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                    Updater.set_impl(composer, materialized, ComposeUiNode.SetModifier)
                    // Header text uses offBlack through the XS header style.
                    val key = LocalizedStringKey.EDIT_ATHLETE_PROFILE_UNSAVED_CHANGES_TITLE
                    BitsKt.CFText_dtnedNo(
                        strings.get(key), Typography.Header.XS(colors.offBlack), null, null,
                        TextAlign(3), false, 0, null, 0, false, composer, 0, 1004
                    )
                    // Closes the column so the text stays its only child.
                    composer.endNode()
                }
                return Unit
            }
            1 -> {
                val composer = composerArg as ComposerImpl
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // This description is drawn in red, and unlike the other branches it passes no
                    // TextAlign and is not wrapped in a column.
                    BitsKt.CFText_dtnedNo(
                        strings.get(LocalizedStringKey.ACCOUNT_SETTING_DELETE_DESC),
                        OldTypography.Body.M(colors.red), null, null, null, false, 0, null, 0, false, composer,
                        0, 1020
                    )
                }
                return Unit
            }
            2 -> {
                val composer = composerArg as ComposerImpl
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Same column layout as branch 0; only the key differs.
                    val modifier = SizeKt.fillMaxWidth(Modifier, 1.0f)
                    val policy = ColumnKt.columnMeasurePolicy(
                        Arrangement.Top,
                        Alignment.CenterHorizontally, composer, 48
                    )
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
                    Updater.set_impl(composer, policy, ComposeUiNode.SetMeasurePolicy)
                    Updater.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater.init_impl(composer, hashCode, ComposeUiNode.SetCompositeKeyHash)
                    Updater.reconcile_impl(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                    Updater.set_impl(composer, materialized, ComposeUiNode.SetModifier)
                    // The general-error title uses the same header style as the unsaved-changes
                    // title.
                    val key = LocalizedStringKey.GENERAL_ERROR
                    BitsKt.CFText_dtnedNo(
                        strings.get(key), Typography.Header.XS(colors.offBlack), null, null,
                        TextAlign(3), false, 0, null, 0, false, composer, 0, 1004
                    )
                    // Balances the startReusableNode of this branch.
                    composer.endNode()
                }
                return Unit
            }
            3 -> {
                val composer = composerArg as ComposerImpl
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Body text in offBlack, emitted directly without a column wrapper.
                    BitsKt.CFText_dtnedNo(
                        strings.get(LocalizedStringKey.GENERAL_TECHNICAL_DIFFICULT),
                        OldTypography.Body.M(colors.offBlack), null, null, TextAlign(3), false, 0,
                        null, 0, false, composer, 0, 1004
                    )
                }
                return Unit
            }
            else -> {
                val composer = composerArg as ComposerImpl
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The fallback for every other classId: the unsaved-changes body in the same
                    // style as branch 3.
                    BitsKt.CFText_dtnedNo(
                        strings.get(LocalizedStringKey.EDIT_ATHLETE_PROFILE_UNSAVED_CHANGES_BODY),
                        OldTypography.Body.M(colors.offBlack), null, null, TextAlign(3), false, 0,
                        null, 0, false, composer, 0, 1004
                    )
                }
                return Unit
            }
        }
    }
}
