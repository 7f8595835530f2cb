/*
 * Packs one target object and one int into a Runnable. When run, it picks an action by classId: an
 * analytics event for the renderer at that index, an IntConsumer call, a font retrieval failure
 * callback, an audio session id update, a content card adapter call, or a side sheet settle. Each
 * case casts the target to the type it expects, so target and classId must match or run throws
 * ClassCastException. Instances share no state, and each keeps the three values fixed at
 * construction.
 */
package androidx.media3.exoplayer;

import android.os.Looper;
import android.view.View;

import androidx.compose.ui.node.RulerTrackingMap;
import androidx.core.content.res.CamUtils;
import androidx.media3.common.util.Log;
import androidx.media3.common.util.SystemHandlerWrapper;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.audio.AudioRendererEventListener$EventDispatcher;

import com.braze.images.f$$ExternalSyntheticLambda0;
import com.braze.ui.contentcards.adapters.ContentCardAdapter;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.util.function.IntConsumer;

public final /* synthetic */ class ExoPlayerImplInternal$$ExternalSyntheticLambda0 implements Runnable {
    public final /* synthetic */ int classId;
    public final /* synthetic */ Object f$0;
    public final /* synthetic */ int f$1;

    /**
     * This constructor always selects case 0, so internal is the player internals and value is a
     * renderer index.
     */
    public ExoPlayerImplInternal$$ExternalSyntheticLambda0(ExoPlayerImplInternal internal, int value, boolean flag) {
        this.classId = 0;
        this.f$0 = internal;
        this.f$1 = value;
    }

    /**
     * classId picks the case in run, and any value other than 0 to 4 falls to the side sheet
     * branch.
     */
    public ExoPlayerImplInternal$$ExternalSyntheticLambda0(Object target, int value, int classId) {
        this.classId = classId;
        this.f$0 = target;
        this.f$1 = value;
    }

    @Override
    public final void run() {
        int id = this.classId;
        int value = this.f$1;
        Object target = this.f$0;
        switch (id) {
            case 0: {
                ExoPlayerImplInternal internal = (ExoPlayerImplInternal) target;
                DefaultAnalyticsCollector analyticsCollector = internal.analyticsCollector;
                // value indexes the renderers array, so it must be within bounds or this line
                // throws.
                int trackType = ((BaseRenderer) internal.renderers[value].primaryRenderer).trackType;
                // Event id 1033 is sent with the event time of the reading media period.
                analyticsCollector.sendEvent(analyticsCollector.generateReadingMediaPeriodEventTime(), 1033,
                        new ExoPlayerImpl$$ExternalSyntheticLambda18(13));
                return;
            }
            case 1:
                ((IntConsumer) target).accept(value);
                return;
            case 2:
                ((CamUtils) target).onFontRetrievalFailed(value);
                return;
            case 3: {
                ExoPlayerImpl$ComponentListener listener = ((AudioRendererEventListener$EventDispatcher) target).listener;
                String deviceInfo = Util.DEVICE_DEBUG_INFO;
                RulerTrackingMap audioSessionIdState = listener.this$0.audioSessionIdState;
                ExoPlayerImpl$ComponentListener$$ExternalSyntheticLambda2 listenerCallback =
                        new ExoPlayerImpl$ComponentListener$$ExternalSyntheticLambda2(value);
                // Must be called on the thread that owns the state's handler.
                Log.checkState(Looper.myLooper()
                        == ((SystemHandlerWrapper) audioSessionIdState.values).handler.getLooper());
                // The counter is raised before the background task is queued, and the foreground
                // state then takes value directly.
                audioSessionIdState.size++;
                audioSessionIdState.runInBackground(new f$$ExternalSyntheticLambda0(7, audioSessionIdState, listenerCallback));
                Integer layoutNodes = (Integer) audioSessionIdState.layoutNodes;
                audioSessionIdState.updateStateInForeground(value);
                return;
            }
            case 4:
                ContentCardAdapter.$r8$lambda$L9Yj8uelpvXqQCwc6mnZsTnFpnQ(value, (ContentCardAdapter) target);
                return;
            default:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) target;
                View view = (View) sideSheetBehavior.viewRef.get();
                // When the view reference yields null, the call returns without settling anything.
                if (view != null) {
                    sideSheetBehavior.startSettling$1(view, value, false);
                    return;
                }
                return;
        }
    }
}
