/*
 * Emits one childless Compose layout node for the benchmarks screen, a box with its height set to
 * 1. If the low two changed bits equal 2 and the composer is skipping, the existing group is kept.
 * Otherwise a TopStart box measure policy, the current composition locals, an int key hash and the
 * finished modifier are collected. A reusable node is then created or reused, those values are
 * written into it, and the node is closed. ComposableSingletons$BenchmarksScreenKt wraps the
 * single shared INSTANCE.
 */
package com.syvevex.games.android.ui.progress;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.PersistentCompositionLocalMap;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.AbsoluteAlignment;
import androidx.compose.ui.Alignment$Companion;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.Modifier$Companion;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode$Companion;
import androidx.compose.ui.node.LayoutNode$Companion$Constructor$1;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$BenchmarksScreenKt$lambda$1568255060$1 implements Function2 {
    public static final ComposableSingletons$BenchmarksScreenKt$lambda$1568255060$1 INSTANCE = new ComposableSingletons$BenchmarksScreenKt$lambda$1568255060$1();

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        ComposerImpl composer = (ComposerImpl) composerObject;
        // Skipping needs both conditions. For example, changed 6 gives 6 & 3 = 2, so it can skip,
        // while changed 0 gives 0, so the box is emitted.
        if ((((Number) changedObject).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Empty box with a height of 1
            Modifier modifier = SizeKt.height_3ABfNKs(Modifier$Companion.$$INSTANCE, 1);
            MeasurePolicy policy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment$Companion.TopStart, false);
            // The long hash is narrowed with Long.hashCode so it fits the int slot that
            // SetCompositeKeyHash expects.
            int hashCode = Long.hashCode(composer.compositeKeyHashCode);
            PersistentCompositionLocalMap map = composer.currentCompositionLocalScope();
            Modifier materializedModifier = AbsoluteAlignment.materializeModifier(composer, modifier);
            LayoutNode$Companion$Constructor$1 nodeFactory = ComposeUiNode$Companion.Constructor;
            // This must be paired with composer.end(true) at the end of the branch so the node
            // group is balanced.
            composer.startReusableNode();
            // Inserting means this slot has no node yet, so one is built. Otherwise the node from
            // the previous composition is reused.
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            // Values are written only after the node exists, and each set_impl applies only a new
            // or changed value.
            Updater.set_impl(composer, policy, ComposeUiNode$Companion.SetMeasurePolicy);
            Updater.set_impl(composer, map, ComposeUiNode$Companion.SetResolvedCompositionLocals);
            Updater.init_impl(composer, hashCode, ComposeUiNode$Companion.SetCompositeKeyHash);
            Updater.reconcile_impl(composer, ComposeUiNode$Companion.ApplyOnDeactivatedNodeAssertion);
            Updater.set_impl(composer, materializedModifier, ComposeUiNode$Companion.SetModifier);
            composer.end(true);
        }
        return Unit.INSTANCE;
    }
}
