/*
 * Restart lambda that replays a leaderboard header composable with the captured competitions, jump
 * item, action and content each time the composer invokes it. classId picks the target: 0 calls
 * LeaderboardHeaderLayout, and every other value calls TopHeaderBar with identical arguments. The
 * second invoke argument is never read, and the changed flags are always rebuilt from 1.
 */
package com.syvevex.games.android.ui.games.leaderboard;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.Updater;

import coil.util.DrawableUtils;

import com.syvevex.mobile.consumer.common.data.models.LeaderboardJumpItem;
import com.syvevex.mobile.consumer.tables.Competition;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LeaderboardHeaderLambda implements Function2 {
    public final Function0 action;
    public final Function2 content;
    public final Competition competition;
    public final Competition otherCompetition;
    public final LeaderboardJumpItem jumpItem;
    /**
     * Chooses the composable in invoke; it is fixed at construction, so one instance always
     * replays the same target.
     */
    public final int classId;

    /**
     * Keeps each captured argument as given, so invoke can repeat the original call later.
     */
    public LeaderboardHeaderLambda(Competition competition, Competition otherCompetition, LeaderboardJumpItem jumpItem, Function0 action, Function2 content, int size, int classId) {
        this.classId = classId;
        this.competition = competition;
        this.otherCompetition = otherCompetition;
        this.jumpItem = jumpItem;
        this.action = action;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {

        switch (classId) {
            case 0: {
                ComposerImpl composer = (ComposerImpl) obj;

                // The composer passed in becomes the composer argument, and updateChangedFlags(1)
                // supplies the changed value for the restarted call.
                DrawableUtils.LeaderboardHeaderLayout(competition, otherCompetition, jumpItem, action, content, composer, Updater.updateChangedFlags(1));

                return Unit.INSTANCE;
            }
            case 1: {
                ComposerImpl composer = (ComposerImpl) obj;

                // Cases 1 and 2 and the default branch all make this same TopHeaderBar call.
                DrawableUtils.TopHeaderBar(competition, otherCompetition, jumpItem, action, content, composer, Updater.updateChangedFlags(1));

                return Unit.INSTANCE;
            }
            case 2: {
                ComposerImpl composer = (ComposerImpl) obj;

                DrawableUtils.TopHeaderBar(competition, otherCompetition, jumpItem, action, content, composer, Updater.updateChangedFlags(1));

                return Unit.INSTANCE;
            }
            default: {
                ComposerImpl composer = (ComposerImpl) obj;
                DrawableUtils.TopHeaderBar(competition,otherCompetition,jumpItem,action,content,composer, Updater.updateChangedFlags(1));

                return Unit.INSTANCE;
            }
        }
    }
}
