/*
 * A settings row that cannot be edited is drawn as a Compose body taking the composer and a
 * changed-flags integer: a title, an 8-unit vertical spacer, then the value text. The variant
 * fixed at construction picks the layout. Variant 0 builds a single full-width column. Any other
 * value builds a full-width row with a weighted text column and a weighted box that pins a
 * right-arrow icon to its end. Every layout node goes through the same sequence: start a reusable
 * node, create or reuse it, set the measure policy, composition locals, key hash and modifier,
 * emit the children, then end the node.
 */
package com.syvevex.games.android.ui.settings.components;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnMeasurePolicy;
import androidx.compose.foundation.layout.IntrinsicSize;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.foundation.layout.OffsetKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowMeasurePolicy;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.internal.InlineClassHelperKt;
import androidx.compose.material.IconKt;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.PersistentCompositionLocalMap;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.AbsoluteAlignment;
import androidx.compose.ui.Alignment$Companion;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.Modifier$Companion;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.node.ComposeUiNode$Companion;
import androidx.compose.ui.node.LayoutNode$Companion$Constructor$1;

import coil.util._SvgUtils;

import com.braze.storage.f0$$ExternalSyntheticOutline0;
import com.syvevex.games.android.ui.shared.OldTypography$Body$MBold;
import com.syvevex.games.android.ui.shared.OldTypography$Overline$XXS;
import com.syvevex.games.android.ui.shared.Typography$Body$MBold;
import com.syvevex.games.android.ui.shared.Typography$Body$S;
import com.syvevex.games.android.ui.util.Colors;

import korlibs.memory.BitsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.slf4j.helpers.Util;

/**
 * Implements Function2 so an instance can be handed to Compose as a body. The fields are set once
 * in the constructor and read again on every recomposition.
 */
public final class NonEditableFieldContent implements Function2 {
    // 0: title above text in a column; any other value: a row with the text column and a trailing arrow icon.
    public final int variant;
    /**
     * Label shown above the value, coloured grey7 in both variants.
     */
    public final String $title;
    /**
     * Palette that supplies grey7 for the title and a dark colour for the value; the value colour
     * differs between the two variants.
     */
    public final Colors $colors;
    /**
     * Value shown under the title and the spacer.
     */
    public final String $text;

    /**
     * Stores the arguments unchanged; the variant comes last in the argument list but decides
     * which layout invoke builds.
     */
    public NonEditableFieldContent(String title, Colors colors, String text, int variant) {
        this.variant = variant;
        this.$title = title;
        this.$colors = colors;
        this.$text = text;
    }

    /**
     * Casts obj to ComposerImpl and obj2 to Number, so other argument types throw
     * ClassCastException; returns Unit on every path.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                ComposerImpl composerImpl = (ComposerImpl) obj;
                // If the low two bits of the changed flags equal 2 and the composer reports it may
                // skip, nothing is emitted and the group is skipped. For example, flags 6 give 6 &
                // 3 = 2, so the node is skipped, while flags 1 give 1 and the column is rebuilt.
                if ((((Number) obj2).intValue() & 3) == 2 && composerImpl.getSkipping()) {
                    composerImpl.skipToGroupEnd();
                    break;
                } else {
                    Modifier fillMaxWidth = SizeKt.fillMaxWidth(Modifier$Companion.$$INSTANCE, 1.0f);
                    ColumnMeasurePolicy columnMeasurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment$Companion.Start, composerImpl, 0);
                    // The long composite key hash is narrowed to an int with Long.hashCode before
                    // it is written to the node.
                    int keyHash = Long.hashCode(composerImpl.compositeKeyHashCode);
                    PersistentCompositionLocalMap currentCompositionLocalScope = composerImpl.currentCompositionLocalScope();
                    Modifier materializeModifier = AbsoluteAlignment.materializeModifier(composerImpl, fillMaxWidth);
                    ComposeUiNode.Companion_2.getClass();
                    LayoutNode$Companion$Constructor$1 nodeConstructor = ComposeUiNode$Companion.Constructor;
                    composerImpl.startReusableNode();
                    // inserting is true on first composition, so a new layout node is created; on
                    // recomposition the existing node is reused instead.
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeConstructor);
                    } else {
                        composerImpl.useNode();
                    }
                    // These updates must follow createNode/useNode and come before the children,
                    // because they target the node just opened.
                    Updater.set_impl(composerImpl, columnMeasurePolicy, ComposeUiNode$Companion.SetMeasurePolicy);
                    Updater.set_impl(composerImpl, currentCompositionLocalScope, ComposeUiNode$Companion.SetResolvedCompositionLocals);
                    Updater.init_impl(composerImpl, Integer.valueOf(keyHash), ComposeUiNode$Companion.SetCompositeKeyHash);
                    Updater.reconcile_impl(composerImpl, ComposeUiNode$Companion.ApplyOnDeactivatedNodeAssertion);
                    Updater.set_impl(composerImpl, materializeModifier, ComposeUiNode$Companion.SetModifier);
                    Colors colors = this.$colors;
                    // Title uses the older overline typography in grey7; the value after the
                    // spacer uses the older bold body typography.
                    BitsKt.CFText_dtnedNo(this.$title, new OldTypography$Overline$XXS(colors.grey7), null, null, null, false, 0, null, 0, false, composerImpl, 0, 1020);
                    _SvgUtils.VerticalSpacer__orJrPs(8, null, composerImpl, 6, 2);
                    BitsKt.CFText_dtnedNo(this.$text, new OldTypography$Body$MBold(colors.primaryCrossFitBlack), null, null, null, false, 0, null, 0, false, composerImpl, 0, 1020);
                    // Closes the column opened by startReusableNode; every start must be paired
                    // with one end(true), or the node groups become unbalanced.
                    composerImpl.end(true);
                    break;
                }
            default:
                ComposerImpl composerImpl2 = (ComposerImpl) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composerImpl2.getSkipping()) {
                    composerImpl2.skipToGroupEnd();
                    break;
                } else {
                    Modifier fillMaxWidth2 = SizeKt.fillMaxWidth(Modifier$Companion.$$INSTANCE, 1.0f);
                    // The row is full width and its height is IntrinsicSize.Min, so it is only as
                    // tall as its children's minimum intrinsic height; the arrow box below relies
                    // on this to fill exactly that height.
                    Modifier height = OffsetKt.height(fillMaxWidth2, IntrinsicSize.Min);
                    RowMeasurePolicy rowMeasurePolicy = RowKt.rowMeasurePolicy(Arrangement.Start, Alignment$Companion.Top, composerImpl2, 0);
                    int rowKeyHash = Long.hashCode(composerImpl2.compositeKeyHashCode);
                    PersistentCompositionLocalMap currentCompositionLocalScope2 = composerImpl2.currentCompositionLocalScope();
                    Modifier materializeModifier2 = AbsoluteAlignment.materializeModifier(composerImpl2, height);
                    ComposeUiNode.Companion_2.getClass();
                    LayoutNode$Companion$Constructor$1 nodeConstructor2 = ComposeUiNode$Companion.Constructor;
                    composerImpl2.startReusableNode();
                    if (composerImpl2.inserting) {
                        composerImpl2.createNode(nodeConstructor2);
                    } else {
                        composerImpl2.useNode();
                    }
                    Updater.set_impl(composerImpl2, rowMeasurePolicy, ComposeUiNode$Companion.SetMeasurePolicy);
                    Updater.set_impl(composerImpl2, currentCompositionLocalScope2, ComposeUiNode$Companion.SetResolvedCompositionLocals);
                    Updater.init_impl(composerImpl2, Integer.valueOf(rowKeyHash), ComposeUiNode$Companion.SetCompositeKeyHash);
                    Updater.reconcile_impl(composerImpl2, ComposeUiNode$Companion.ApplyOnDeactivatedNodeAssertion);
                    Updater.set_impl(composerImpl2, materializeModifier2, ComposeUiNode$Companion.SetModifier);
                    // The text column takes 0.9 of the row's weight, the arrow box the remainder.
                    float textWeight = 0.9f;
                    // Repeats the weight modifier's check that a weight is positive; with the
                    // constant 0.9 the check always passes.
                    if (!(0.9f > 0.0)) {
                        InlineClassHelperKt.throwIllegalArgumentException("invalid weight; must be greater than zero");
                    }
                    // The second argument is fill = true, so the column is given its whole share
                    // of the row width: 0.9 / (0.9 + 0.100000024) ≈ 90%.
                    LayoutWeightElement weight = new LayoutWeightElement(0.9f > Float.MAX_VALUE ? Float.MAX_VALUE : textWeight, true);
                    ColumnMeasurePolicy columnMeasurePolicy2 = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment$Companion.Start, composerImpl2, 0);
                    int columnKeyHash = Long.hashCode(composerImpl2.compositeKeyHashCode);
                    PersistentCompositionLocalMap currentCompositionLocalScope3 = composerImpl2.currentCompositionLocalScope();
                    // The column's only modifier is the weight element, so its width comes
                    // entirely from the row's weight split.
                    Modifier materializeModifier3 = AbsoluteAlignment.materializeModifier(composerImpl2, weight);
                    composerImpl2.startReusableNode();
                    if (composerImpl2.inserting) {
                        // Reuses the row's node constructor; the column is opened inside the
                        // still-open row and becomes its first child.
                        composerImpl2.createNode(nodeConstructor2);
                    } else {
                        composerImpl2.useNode();
                    }
                    Updater.set_impl(composerImpl2, columnMeasurePolicy2, ComposeUiNode$Companion.SetMeasurePolicy);
                    Updater.set_impl(composerImpl2, currentCompositionLocalScope3, ComposeUiNode$Companion.SetResolvedCompositionLocals);
                    // Passes the column's key hash and the same two node setters that the row
                    // applies with separate init_impl and reconcile_impl calls.
                    f0$$ExternalSyntheticOutline0.m(columnKeyHash, composerImpl2, ComposeUiNode$Companion.SetCompositeKeyHash, composerImpl2, ComposeUiNode$Companion.ApplyOnDeactivatedNodeAssertion);
                    Updater.set_impl(composerImpl2, materializeModifier3, ComposeUiNode$Companion.SetModifier);
                    Colors colors2 = this.$colors;
                    // This variant uses the newer typography: the title in the small body style,
                    // the value in bold body in black.
                    BitsKt.CFText_dtnedNo(this.$title, new Typography$Body$S(colors2.grey7), null, null, null, false, 0, null, 0, false, composerImpl2, 0, 1020);
                    _SvgUtils.VerticalSpacer__orJrPs(8, null, composerImpl2, 6, 2);
                    // Unlike the title, the value call passes 2 in two argument slots and
                    // different flag masks, so these arguments do not match the defaults used
                    // elsewhere in this file.
                    BitsKt.CFText_dtnedNo(this.$text, new Typography$Body$MBold(colors2.black), null, null, null, false, 2, null, 2, false, composerImpl2, 102432768, 668);
                    // Ends the text column before the arrow box opens, so the box becomes the
                    // row's second child and is not nested inside the column.
                    composerImpl2.end(true);
                    // 0.100000024 is the float result of 1.0f - 0.9f (1 - 0.89999998), so the two
                    // weights add up to 1.
                    float arrowWeight = 0.100000024f;
                    if (!(0.100000024f > 0.0)) {
                        InlineClassHelperKt.throwIllegalArgumentException("invalid weight; must be greater than zero");
                    }
                    // The box also fills the whole maximum height. Because the row is sized to its
                    // minimum intrinsic height, the box spans the full height of the row.
                    Modifier then = new LayoutWeightElement(0.100000024f > Float.MAX_VALUE ? Float.MAX_VALUE : arrowWeight, true).then(SizeKt.FillWholeMaxHeight);
                    // CenterEnd places the arrow at the right edge, centred vertically; false is
                    // the propagateMinConstraints argument.
                    MeasurePolicy maybeCachedBoxMeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment$Companion.CenterEnd, false);
                    int boxKeyHash = Long.hashCode(composerImpl2.compositeKeyHashCode);
                    PersistentCompositionLocalMap currentCompositionLocalScope4 = composerImpl2.currentCompositionLocalScope();
                    Modifier materializeModifier4 = AbsoluteAlignment.materializeModifier(composerImpl2, then);
                    composerImpl2.startReusableNode();
                    if (composerImpl2.inserting) {
                        composerImpl2.createNode(nodeConstructor2);
                    } else {
                        composerImpl2.useNode();
                    }
                    Updater.set_impl(composerImpl2, maybeCachedBoxMeasurePolicy, ComposeUiNode$Companion.SetMeasurePolicy);
                    Updater.set_impl(composerImpl2, currentCompositionLocalScope4, ComposeUiNode$Companion.SetResolvedCompositionLocals);
                    f0$$ExternalSyntheticOutline0.m(boxKeyHash, composerImpl2, ComposeUiNode$Companion.SetCompositeKeyHash, composerImpl2, ComposeUiNode$Companion.ApplyOnDeactivatedNodeAssertion);
                    Updater.set_impl(composerImpl2, materializeModifier4, ComposeUiNode$Companion.SetModifier);
                    // Draws the ic_right_arrow drawable with a null content description.
                    IconKt.Icon_ww6aTOc(Util.painterResource(com.syvevex.games.android.R.drawable.ic_right_arrow, composerImpl2, 0), null, null, 0L, composerImpl2, 56, 12);
                    // The first end closes the arrow box and the second closes the row; both are
                    // needed to match the two open nodes.
                    composerImpl2.end(true);
                    composerImpl2.end(true);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
