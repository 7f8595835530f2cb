/*
 * Supplies two composable content bodies that both render from one captured URL string, chosen by
 * the id passed to the constructor. Id 0 fills the available size with a Coil AsyncImage of the
 * URL. Any other id shows CFPlayerView when the URL is non-empty, and otherwise builds an empty
 * Box layout node by hand through the composer. Both branches skip to the group end when the
 * incoming changed bits equal 2 and the composer reports that it may skip.
 */
package com.syvevex.games.android.ui.shared;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.FillElement;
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

import coil.compose.AsyncImageKt;
import coil.size.Dimension;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CountryFlagContent implements Function2 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ String $url;

    /**
     * The id comes from the caller, so the caller chooses the branch: 0 selects the image and
     * every other value selects the player path.
     */
    public /* synthetic */ CountryFlagContent(String str, int i) {
        this.$r8$classId = i;
        this.$url = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.$r8$classId;
        String str = this.$url;
        switch (i) {
            case 0:
                ComposerImpl composer = (ComposerImpl) obj;
                // For example, obj2 = 2 gives 2 & 3 = 2, so with a skipping composer the image is
                // not emitted again. obj2 = 0 or 3 runs the body.
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    FillElement element = SizeKt.FillWholeMaxSize;
                    AsyncImageKt.AsyncImage_gl8XCv8(str, null, element, null, composer, 432, 4088);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
            default:
                ComposerImpl composer2 = (ComposerImpl) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer2.getSkipping()) {
                    CharSequence charSequence = str;
                    // A null URL and an empty string both take the empty-box path, so CFPlayerView
                    // never receives null or an empty string.
                    if (charSequence == null || charSequence.length() == 0) {
                        // No URL: emit an empty box in place of the player.
                        composer2.startReplaceGroup(-606965038);
                        MeasurePolicy measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment$Companion.TopStart, false);
                        int hashCode = Long.hashCode(composer2.compositeKeyHashCode);
                        PersistentCompositionLocalMap currentCompositionLocalScope = composer2.currentCompositionLocalScope();
                        Modifier materializeModifier = AbsoluteAlignment.materializeModifier(composer2, Modifier$Companion.$$INSTANCE);
                        ComposeUiNode.Companion_2.getClass();
                        LayoutNode$Companion$Constructor$1 layoutNode$Companion$Constructor$1 = ComposeUiNode$Companion.Constructor;
                        // A new node is created only while the composer is inserting; on
                        // recomposition useNode reuses the existing node. The Updater calls that
                        // follow then apply the measure policy, composition locals, key hash and
                        // modifier to that node.
                        composer2.startReusableNode();
                        if (composer2.inserting) {
                            composer2.createNode(layoutNode$Companion$Constructor$1);
                        } else {
                            composer2.useNode();
                        }
                        Updater.set_impl(composer2, measurePolicy, ComposeUiNode$Companion.SetMeasurePolicy);
                        Updater.set_impl(composer2, currentCompositionLocalScope, ComposeUiNode$Companion.SetResolvedCompositionLocals);
                        Updater.init_impl(composer2, hashCode, ComposeUiNode$Companion.SetCompositeKeyHash);
                        Updater.reconcile_impl(composer2, ComposeUiNode$Companion.ApplyOnDeactivatedNodeAssertion);
                        Updater.set_impl(composer2, materializeModifier, ComposeUiNode$Companion.SetModifier);
                        // end(true) closes the reusable node group opened by startReusableNode,
                        // and end(false) then closes the enclosing replace group, so the two calls
                        // must stay in this order.
                        composer2.end(true);
                        composer2.end(false);
                    } else {
                        composer2.startReplaceGroup(-607110552);
                        Dimension.CFPlayerView(str, false, false, false, composer2, 48, 12);
                        composer2.end(false);
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
