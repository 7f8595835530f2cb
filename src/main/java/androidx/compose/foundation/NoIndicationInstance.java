/*
 * One class serves as a Compose indication, an overscroll effect and a shape, and only the shape
 * behaviour depends on the integer in $r8$classId. As an indication it draws just the content and
 * adds no modifier. As an overscroll effect it never reports progress and passes scroll deltas and
 * fling velocities straight to the owning ScrollingLogic. As a shape it returns the bounds
 * rectangle widened on two opposite sides by a fixed elevation allowance. Two shared instances are
 * built when the class loads, with ids 0 and 1.
 */
package androidx.compose.foundation;

import androidx.collection.ObjectList$toString$1;
import androidx.compose.foundation.gestures.ScrollingLogic;
import androidx.compose.foundation.gestures.ScrollingLogic$onDragStopped$performFling$1;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.Modifier$Companion;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.geometry.Size;
import androidx.compose.ui.graphics.Outline;
import androidx.compose.ui.graphics.Outline$Rectangle;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.node.LayoutNodeDrawScope;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class NoIndicationInstance implements IndicationInstance, OverscrollEffect, Shape {
    /**
     * Ids 0 and 1 both reach the default branch of createOutline, so both shared instances widen
     * the outline horizontally; only id 3 widens it vertically.
     */
    public static final NoIndicationInstance INSTANCE = new NoIndicationInstance(0);
    public static final NoIndicationInstance INSTANCE_1;
    public final int $r8$classId;

    static {
        NoIndicationInstance noIndicationInstance = new NoIndicationInstance(1);
        INSTANCE_1 = noIndicationInstance;
    }

    public NoIndicationInstance(int classId) {
        this.$r8$classId = classId;
    }

    @Override // androidx.compose.foundation.OverscrollEffect
    public final Object applyToFling_BMRW4eQ(long velocity, ScrollingLogic$onDragStopped$performFling$1 performFling, Continuation continuation) {
        // Builds a fresh fling continuation for the same ScrollingLogic and stores the velocity in
        // its J$0 field before it starts, so the fling runs with no overscroll applied.
        ScrollingLogic$onDragStopped$performFling$1 fling = new ScrollingLogic$onDragStopped$performFling$1(performFling.this$0, continuation);
        fling.J$0 = velocity;
        Object invokeSuspend = fling.invokeSuspend(Unit.INSTANCE);
        // If the fling suspends, the COROUTINE_SUSPENDED marker must be returned so the caller
        // suspends too; otherwise the finished fling is reported as Unit.
        if (invokeSuspend == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return invokeSuspend;
        }
        return Unit.INSTANCE;
    }

    @Override // androidx.compose.foundation.OverscrollEffect
    public final long applyToScroll_Rhakbz0(long delta, int source, ObjectList$toString$1 performScroll) {
        // getClass() here acts as a null check and throws NullPointerException when performScroll
        // is null.
        performScroll.getClass();
        ScrollingLogic scrollingLogic = (ScrollingLogic) performScroll.this$0;
        // The whole delta goes to the scrolling logic using its outer scope and its
        // latestScrollSource, not the source argument; the consumed amount comes back as an Offset
        // packed into a long.
        return new Offset(ScrollingLogic._access$performScroll_3eAAhYA(scrollingLogic, scrollingLogic.outerStateScope, delta, scrollingLogic.latestScrollSource)).packedValue;
    }

    @Override // androidx.compose.ui.graphics.Shape
    public final Outline createOutline_Pq9zytI(long size, LayoutDirection layoutDirection, Density density) {
        // The allowance is MaxSupportedElevation rounded to whole pixels; if it rounds to 30 px on
        // a 100x200 size, id 3 gives Rect(0, -30, 100, 230) and every other id gives Rect(-30, 0,
        // 130, 200).
        switch (this.$r8$classId) {
            case 3:
                float verticalInflate = density.roundToPx_0680j_4(ClipScrollableContainerKt.MaxSupportedElevation);
                return new Outline$Rectangle(new Rect(0.0f, -verticalInflate, Size.getWidth_impl(size), Size.getHeight_impl(size) + verticalInflate));
            default:
                float horizontalInflate = density.roundToPx_0680j_4(ClipScrollableContainerKt.MaxSupportedElevation);
                return new Outline$Rectangle(new Rect(-horizontalInflate, 0.0f, Size.getWidth_impl(size) + horizontalInflate, Size.getHeight_impl(size)));
        }
    }

    @Override // androidx.compose.foundation.IndicationInstance
    public final void drawIndication(LayoutNodeDrawScope layoutNodeDrawScope) {
        // Only the content is drawn, so press or focus states produce no visual feedback.
        layoutNodeDrawScope.drawContent();
    }

    @Override // androidx.compose.foundation.IndicationInstance
    public final Modifier getEffectModifier() {
        // The empty Modifier companion adds no extra behaviour to the element.
        return Modifier$Companion.$$INSTANCE;
    }

    @Override // androidx.compose.foundation.OverscrollEffect
    public final boolean isInProgress() {
        // No overscroll state is kept, so no effect is ever in progress.
        return false;
    }
}
