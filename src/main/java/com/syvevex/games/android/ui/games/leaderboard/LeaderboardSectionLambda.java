/*
 * Restart lambda shared by two leaderboard sections; classId decides which composable invoke
 * replays. The first constructor fixes classId at 0 and stores a content lambda and a callback for
 * CommonLeaderboardPillsLayout. The second stores a title and an entry list for ScoresSection,
 * with a classId chosen by the caller. value and extra are untyped slots whose meaning depends on
 * classId, so each branch casts them back.
 */
package com.syvevex.games.android.ui.games.leaderboard;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import coil.util.DrawableUtils;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import org.slf4j.helpers.Util;

public final class LeaderboardSectionLambda implements Function2 {
    public final List items;
    public final float amount;
    /**
     * Holds the content lambda when classId is 0, and the title string otherwise.
     */
    public final Object value;
    public final int changedFlags;
    public final int classId;
    /**
     * Holds the callback when classId is 0, and the entry list otherwise.
     */
    public final Object extra;

    public LeaderboardSectionLambda(List items, float amount, ComposableLambdaImpl content, Function0 callback, int changedFlags) {
        this.classId = 0;
        this.items = items;
        this.amount = amount;
        this.value = content;
        this.extra = callback;
        this.changedFlags = changedFlags;
    }

    /**
     * Callers must pass a classId other than 0. With 0, invoke would cast the String title to
     * ComposableLambdaImpl and throw ClassCastException.
     */
    public LeaderboardSectionLambda(List items, String text, List entries, float amount, int changedFlags, int classId) {
        this.classId = classId;
        this.items = items;
        this.value = text;
        this.extra = entries;
        this.amount = amount;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0: {
                ComposableLambdaImpl content = (ComposableLambdaImpl) this.value;
                Function0 callback = (Function0) this.extra;
                ComposerImpl composer = (ComposerImpl) obj;
                // changedFlags | 1 keeps the captured change bits and sets bit 0 before
                // updateChangedFlags adjusts them; for example 6 becomes 7.
                DrawableUtils.CommonLeaderboardPillsLayout_uFdPcIQ(items, amount, content, callback, composer, Updater.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 1: {
                String title = (String) this.value;
                List columns = (List) this.extra;
                ComposerImpl composer = (ComposerImpl) obj;
                Util.ScoresSection_gwO9Abs(items, title, columns, amount, composer, Updater.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }
            default: {
                ComposerImpl composer = (ComposerImpl) obj;
                // Same call as case 1, so every classId above 1, and any negative one, also
                // renders the scores section.
                Util.ScoresSection_gwO9Abs(items,(String)this.value,(List)this.extra,amount,composer, Updater.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
