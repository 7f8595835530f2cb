/*
 * Supplies the bodies of shared composable lambdas for the settings screens. One Function2 class
 * has four static instances told apart by an integer id. Each instance, when invoked with a
 * composer and change flags, either skips or emits a single Box layout node. The id picks a switch
 * branch in invoke, but all branches run the same steps, so which instance a holder wraps does not
 * change what it draws. The singleton holders for the account, address and athlete profile screens
 * wrap these instances in ComposableLambdaImpl.
 */
package com.syvevex.games.android.ui.settings;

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
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.node.ComposeUiNode$Companion;
import androidx.compose.ui.node.LayoutNode$Companion$Constructor$1;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Implements the composable call shape as a plain two-argument function: the first argument is the
 * composer and the second is the change flags as a Number.
 */
public final class ComposableSingletons$EditAddressScreenKt$lambda$_459353463$1 implements Function2 {
    /**
     * Id 0; wrapped by the address screen holder.
     */
    public static final ComposableSingletons$EditAddressScreenKt$lambda$_459353463$1 INSTANCE;
    /**
     * Id 1; wrapped by the account settings holder.
     */
    public static final ComposableSingletons$EditAddressScreenKt$lambda$_459353463$1 INSTANCE$1;
    /**
     * Ids 2 and 3 (this field and the next) are wrapped by the athlete profile holder.
     */
    public static final ComposableSingletons$EditAddressScreenKt$lambda$_459353463$1 INSTANCE$2;
    public static final ComposableSingletons$EditAddressScreenKt$lambda$_459353463$1 INSTANCE$3;
    /**
     * Fixed at construction and read only by the switch in invoke to pick a branch.
     */
    public final int $r8$classId;

    static {
        // Built before INSTANCE, but each instance depends only on its own id, so the order of
        // these four assignments has no effect.
        ComposableSingletons$EditAddressScreenKt$lambda$_459353463$1 boxHeightComposable = new ComposableSingletons$EditAddressScreenKt$lambda$_459353463$1(1);
        INSTANCE$1 = boxHeightComposable;
        INSTANCE = new ComposableSingletons$EditAddressScreenKt$lambda$_459353463$1(0);
        INSTANCE$2 = new ComposableSingletons$EditAddressScreenKt$lambda$_459353463$1(2);
        INSTANCE$3 = new ComposableSingletons$EditAddressScreenKt$lambda$_459353463$1(3);
    }

    /**
     * Accepts any int; ids other than 0, 1 and 2 all fall to the default branch.
     */
    public ComposableSingletons$EditAddressScreenKt$lambda$_459353463$1(int i) {
        this.$r8$classId = i;
    }

    // Every variant emits an empty Box with a height of 1.
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each branch casts its own copy of the arguments, so a wrong argument type fails with a
        // ClassCastException inside the chosen branch.
        switch (this.$r8$classId) {
            case 0:
                ComposerImpl composerImpl = (ComposerImpl) obj;
                // Skips only when the low two bits of the flags equal 2 and the composer reports
                // skipping; for flags 6, 6 & 3 = 2, so the earlier output is kept by jumping to
                // the group end, while flags 3 or 1 always rebuild the node.
                if ((((Number) obj2).intValue() & 3) == 2 && composerImpl.getSkipping()) {
                    composerImpl.skipToGroupEnd();
                } else {
                    // Starts from the empty Modifier companion and adds only the height
                    // constraint.
                    Modifier height_3ABfNKs = SizeKt.height_3ABfNKs(Modifier$Companion.$$INSTANCE, 1);
                    // Top-start alignment, with the boolean flag passed to BoxKt left off.
                    MeasurePolicy rememberBoxMeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment$Companion.TopStart, false);
                    // The composer holds a long key, but the node setter below takes an int, so it
                    // is folded with Long.hashCode, e.g. 0x100000002L gives 1 ^ 2 = 3.
                    int compoundKeyHash = Long.hashCode(composerImpl.compositeKeyHashCode);
                    // The locals and the resolved modifier are read from the composer before the
                    // node group opens at startReusableNode.
                    PersistentCompositionLocalMap currentCompositionLocalScope = composerImpl.currentCompositionLocalScope();
                    Modifier materializedModifier = AbsoluteAlignment.materializeModifier(composerImpl, height_3ABfNKs);
                    ComposeUiNode.Companion_2.getClass();
                    LayoutNode$Companion$Constructor$1 layoutNode$Companion$Constructor$1 = ComposeUiNode$Companion.Constructor;
                    // Opens the node group that end(true) closes; the two must stay paired or the
                    // composer's group nesting breaks.
                    composerImpl.startReusableNode();
                    // On first composition the composer is inserting and a new layout node is
                    // created; on later passes the existing node is reused instead.
                    if (composerImpl.inserting) {
                        composerImpl.createNode(layoutNode$Companion$Constructor$1);
                    } else {
                        composerImpl.useNode();
                    }
                    // set_impl writes a value only when it differs from the one remembered at this
                    // slot, so an unchanged policy costs no node update.
                    Updater.set_impl(composerImpl, rememberBoxMeasurePolicy, ComposeUiNode$Companion.SetMeasurePolicy);
                    Updater.set_impl(composerImpl, currentCompositionLocalScope, ComposeUiNode$Companion.SetResolvedCompositionLocals);
                    // init_impl runs only while inserting, so the key hash is fixed when the node
                    // is first created and not rewritten on recomposition.
                    Updater.init_impl(composerImpl, compoundKeyHash, ComposeUiNode$Companion.SetCompositeKeyHash);
                    // reconcile_impl runs its block on every pass through this code, not only when
                    // a value changes.
                    Updater.reconcile_impl(composerImpl, ComposeUiNode$Companion.ApplyOnDeactivatedNodeAssertion);
                    Updater.set_impl(composerImpl, materializedModifier, ComposeUiNode$Companion.SetModifier);
                    composerImpl.end(true);
                }
                // Function2 must return an object, so Unit stands for no value.
                return Unit.INSTANCE;
            // Same steps as branch 0, only over a separate composer variable.
            case 1:
                ComposerImpl composerImpl2 = (ComposerImpl) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composerImpl2.getSkipping()) {
                    composerImpl2.skipToGroupEnd();
                } else {
                    Modifier height_3ABfNKs2 = SizeKt.height_3ABfNKs(Modifier$Companion.$$INSTANCE, 1);
                    MeasurePolicy rememberBoxMeasurePolicy2 = BoxKt.maybeCachedBoxMeasurePolicy(Alignment$Companion.TopStart, false);
                    int compoundKeyHash2 = Long.hashCode(composerImpl2.compositeKeyHashCode);
                    PersistentCompositionLocalMap currentCompositionLocalScope2 = composerImpl2.currentCompositionLocalScope();
                    Modifier materializedModifier2 = AbsoluteAlignment.materializeModifier(composerImpl2, height_3ABfNKs2);
                    ComposeUiNode.Companion_2.getClass();
                    LayoutNode$Companion$Constructor$1 layoutNode$Companion$Constructor$12 = ComposeUiNode$Companion.Constructor;
                    composerImpl2.startReusableNode();
                    if (composerImpl2.inserting) {
                        composerImpl2.createNode(layoutNode$Companion$Constructor$12);
                    } else {
                        composerImpl2.useNode();
                    }
                    Updater.set_impl(composerImpl2, rememberBoxMeasurePolicy2, ComposeUiNode$Companion.SetMeasurePolicy);
                    Updater.set_impl(composerImpl2, currentCompositionLocalScope2, ComposeUiNode$Companion.SetResolvedCompositionLocals);
                    Updater.init_impl(composerImpl2, compoundKeyHash2, ComposeUiNode$Companion.SetCompositeKeyHash);
                    Updater.reconcile_impl(composerImpl2, ComposeUiNode$Companion.ApplyOnDeactivatedNodeAssertion);
                    Updater.set_impl(composerImpl2, materializedModifier2, ComposeUiNode$Companion.SetModifier);
                    composerImpl2.end(true);
                }
                return Unit.INSTANCE;
            // Same steps as branch 0.
            case 2:
                ComposerImpl composerImpl3 = (ComposerImpl) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composerImpl3.getSkipping()) {
                    composerImpl3.skipToGroupEnd();
                } else {
                    Modifier height_3ABfNKs3 = SizeKt.height_3ABfNKs(Modifier$Companion.$$INSTANCE, 1);
                    MeasurePolicy rememberBoxMeasurePolicy3 = BoxKt.maybeCachedBoxMeasurePolicy(Alignment$Companion.TopStart, false);
                    int compoundKeyHash3 = Long.hashCode(composerImpl3.compositeKeyHashCode);
                    PersistentCompositionLocalMap currentCompositionLocalScope3 = composerImpl3.currentCompositionLocalScope();
                    Modifier materializedModifier3 = AbsoluteAlignment.materializeModifier(composerImpl3, height_3ABfNKs3);
                    ComposeUiNode.Companion_2.getClass();
                    LayoutNode$Companion$Constructor$1 layoutNode$Companion$Constructor$13 = ComposeUiNode$Companion.Constructor;
                    composerImpl3.startReusableNode();
                    if (composerImpl3.inserting) {
                        composerImpl3.createNode(layoutNode$Companion$Constructor$13);
                    } else {
                        composerImpl3.useNode();
                    }
                    Updater.set_impl(composerImpl3, rememberBoxMeasurePolicy3, ComposeUiNode$Companion.SetMeasurePolicy);
                    Updater.set_impl(composerImpl3, currentCompositionLocalScope3, ComposeUiNode$Companion.SetResolvedCompositionLocals);
                    Updater.init_impl(composerImpl3, compoundKeyHash3, ComposeUiNode$Companion.SetCompositeKeyHash);
                    Updater.reconcile_impl(composerImpl3, ComposeUiNode$Companion.ApplyOnDeactivatedNodeAssertion);
                    Updater.set_impl(composerImpl3, materializedModifier3, ComposeUiNode$Companion.SetModifier);
                    composerImpl3.end(true);
                }
                return Unit.INSTANCE;
            // Reached by id 3 and by any id not matched above; same steps as branch 0.
            default:
                ComposerImpl composerImpl4 = (ComposerImpl) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composerImpl4.getSkipping()) {
                    composerImpl4.skipToGroupEnd();
                } else {
                    Modifier height_3ABfNKs4 = SizeKt.height_3ABfNKs(Modifier$Companion.$$INSTANCE, 1);
                    MeasurePolicy rememberBoxMeasurePolicy4 = BoxKt.maybeCachedBoxMeasurePolicy(Alignment$Companion.TopStart, false);
                    int compoundKeyHash4 = Long.hashCode(composerImpl4.compositeKeyHashCode);
                    PersistentCompositionLocalMap currentCompositionLocalScope4 = composerImpl4.currentCompositionLocalScope();
                    Modifier materializedModifier4 = AbsoluteAlignment.materializeModifier(composerImpl4, height_3ABfNKs4);
                    ComposeUiNode.Companion_2.getClass();
                    LayoutNode$Companion$Constructor$1 layoutNode$Companion$Constructor$14 = ComposeUiNode$Companion.Constructor;
                    composerImpl4.startReusableNode();
                    if (composerImpl4.inserting) {
                        composerImpl4.createNode(layoutNode$Companion$Constructor$14);
                    } else {
                        composerImpl4.useNode();
                    }
                    Updater.set_impl(composerImpl4, rememberBoxMeasurePolicy4, ComposeUiNode$Companion.SetMeasurePolicy);
                    Updater.set_impl(composerImpl4, currentCompositionLocalScope4, ComposeUiNode$Companion.SetResolvedCompositionLocals);
                    Updater.init_impl(composerImpl4, compoundKeyHash4, ComposeUiNode$Companion.SetCompositeKeyHash);
                    Updater.reconcile_impl(composerImpl4, ComposeUiNode$Companion.ApplyOnDeactivatedNodeAssertion);
                    Updater.set_impl(composerImpl4, materializedModifier4, ComposeUiNode$Companion.SetModifier);
                    composerImpl4.end(true);
                }
                return Unit.INSTANCE;
        }
    }
}
