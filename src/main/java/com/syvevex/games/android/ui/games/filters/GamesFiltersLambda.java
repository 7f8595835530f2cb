/*
 * Composable body that emits a single empty layout node one unit tall, or skips its group when the
 * composer allows it. The node is built the way an inlined Box is built. The measure policy,
 * composition locals, key hash and modifier are captured first. Then a reusable node is started
 * and either created or reused, configured through Updater calls, and closed with end(true).
 */
package com.syvevex.games.android.ui.games.filters;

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

public final class GamesFiltersLambda implements Function2 {
    public static final GamesFiltersLambda INSTANCE;

    static {
        INSTANCE = new GamesFiltersLambda();
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposerImpl composer = (ComposerImpl) obj;
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Inlined Box with a height of 1 and no content
            Modifier modifier = SizeKt.height_3ABfNKs(Modifier$Companion.$$INSTANCE, 1.0f);
            // Asks for the Box policy with top-start alignment and no min-constraint propagation,
            // which the helper can serve from a cache.
            MeasurePolicy policy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment$Companion.TopStart, false);
            // The long composite key hash is folded to an int because SetCompositeKeyHash takes an
            // int.
            int hashCode = Long.hashCode(composer.compositeKeyHashCode);
            PersistentCompositionLocalMap map = composer.currentCompositionLocalScope();
            Modifier materializedModifier = AbsoluteAlignment.materializeModifier(composer, modifier);
            LayoutNode$Companion$Constructor$1 constructor = ComposeUiNode$Companion.Constructor;
            composer.startReusableNode();
            // While inserting, a new node is built from the constructor; on recomposition the node
            // already in this slot is reused.
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Updater.set_impl(composer, policy, ComposeUiNode$Companion.SetMeasurePolicy);
            Updater.set_impl(composer, map, ComposeUiNode$Companion.SetResolvedCompositionLocals);
            // init_impl applies the hash only when the node is first created, while set_impl calls
            // update whenever the value differs.
            Updater.init_impl(composer, hashCode, ComposeUiNode$Companion.SetCompositeKeyHash);
            Updater.reconcile_impl(composer, ComposeUiNode$Companion.ApplyOnDeactivatedNodeAssertion);
            Updater.set_impl(composer, materializedModifier, ComposeUiNode$Companion.SetModifier);
            // Closes the node opened by startReusableNode; without it the composer's group nesting
            // would not balance.
            composer.end(true);
        }
        return Unit.INSTANCE;
    }
}
