/*
 * Restart lambda that replays LeaderboardPillsLayout with the captured jump item, item list,
 * selection callback and action each time the composer invokes it. Both switch branches make the
 * same call, so classId has no effect on the output. The second invoke argument is never read, and
 * the changed flags are rebuilt from 1.
 */
package com.syvevex.games.android.ui.games.leaderboard;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.Updater;

import coil.util.DrawableUtils;

import com.syvevex.mobile.consumer.common.data.models.LeaderboardJumpItem;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LeaderboardPillsLambda implements Function2 {
    public final Function0 action;
    public final int classId;
    public final LeaderboardJumpItem jumpItem;
    public final List items;
    /**
     * Passed through to the layout as its selection callback; this class never calls it itself.
     */
    public final Function1 onSelect;

    public LeaderboardPillsLambda(LeaderboardJumpItem jumpItem, List items, Function1 onSelect, Function0 action, int size, int classId) {
        this.classId = classId;
        this.jumpItem = jumpItem;
        this.items = items;
        this.onSelect = onSelect;
        this.action = action;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Any classId other than 0, negative ones included, falls to the default branch, which
        // repeats the case 0 call.
        switch (this.classId) {
            case 0: {
                ComposerImpl composer = (ComposerImpl) obj;
                DrawableUtils.LeaderboardPillsLayout(jumpItem, items, onSelect, action, composer, Updater.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            default: {
                ComposerImpl composer = (ComposerImpl) obj;
                DrawableUtils.LeaderboardPillsLayout(jumpItem, items, onSelect, action, composer, Updater.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
        }
    }
}
