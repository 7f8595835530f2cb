/*
 * Bundles up to four captured values with a $r8$classId selector, so one Function2 class can call
 * any of seven composables again when it is invoked with a composer. invoke casts the composer
 * argument to ComposerImpl, casts f$0, f$2 and f$3 to the types the chosen branch expects, passes
 * f$1 through as the boolean, and returns Unit. The constructor used must store objects whose
 * runtime types fit the branch named by $r8$classId; otherwise the casts in invoke throw
 * ClassCastException. The changed flags passed on come from fixed constants, not from any stored
 * value.
 */
package com.syvevex.games.android.ui.shared;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import coil.memory.RealStrongMemoryCache;
import coil.util._GifUtils;

import com.braze.requests.d$$ExternalSyntheticLambda6;
import com.syvevex.games.android.ui.competitions.schedule.CompetitionsStageCategoryLayoutKt;
import com.syvevex.games.android.ui.games.athletes.AthletesLandingScreenKt;
import com.syvevex.games.android.ui.games.leaderboard.UserStatsBarLayoutKt;
import com.syvevex.games.android.ui.settings.EditAthleteProfileScreenKt;
import com.syvevex.mobile.consumer.common.data.models.LeaderboardMetaData;
import com.syvevex.mobile.consumer.common.data.models.UserLeaderboardStats;
import com.syvevex.mobile.consumer.common.ui.competition.stage.schedule.StageScheduleSuccessViewState$Schedule$Block$Item;

import io.ktor.client.call.UtilsKt;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FiltersScaffoldComposable implements Function2 {
    /**
     * Picks the branch in invoke. The values 0 to 5 each name one composable, and any other value
     * falls to the default branch, which calls LevelContainer.
     */
    public final int $r8$classId;
    /**
     * The first captured object, whose runtime type depends on $r8$classId: for example a String
     * title for 0, a List of libraries for 3, or a RealStrongMemoryCache for 5.
     */
    public final Object f$0;
    public final Object f$2;
    /**
     * The boolean goes unchanged to every branch, at whatever argument position that branch's
     * callee uses.
     */
    public final boolean f$1;
    /**
     * Typed only as Function so that one field can hold a ComposableLambdaImpl (branch 0), a
     * Function1 (branches 1 and 2) or a Function0 (branch 3 and above).
     */
    public final Function f$3;

    /**
     * The caller supplies the $r8$classId. Nothing checks that first, second and callback fit the
     * casts of the branch that id selects.
     */
    public FiltersScaffoldComposable(Object first, Object second, boolean flag, Function callback, int changed, int classId) {
        this.$r8$classId = classId;
        this.f$0 = first;
        this.f$2 = second;
        this.f$1 = flag;
        this.f$3 = callback;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        switch (this.$r8$classId) {
            case 0: {
                String title = (String) this.f$0;
                d$$ExternalSyntheticLambda6 filterCallback = (d$$ExternalSyntheticLambda6) this.f$2;
                ComposableLambdaImpl content = (ComposableLambdaImpl) this.f$3;
                ComposerImpl composer = (ComposerImpl) composerArg;
                ((Number) changedArg).intValue();
                // Branch 0 passes the constant 3073 through Updater.updateChangedFlags, where the
                // other branches use the constant 1.
                int updateChangedFlags = Updater.updateChangedFlags(3073);
                UtilsKt.FiltersScaffold(title, this.f$1, filterCallback, content, composer, updateChangedFlags);
                return unit;
            }
            case 1: {
                StageScheduleSuccessViewState$Schedule$Block$Item item = (StageScheduleSuccessViewState$Schedule$Block$Item) this.f$0;
                Function1 onAthleteClick = (Function1) this.f$2;
                Function1 onTrackClick = (Function1) this.f$3;
                ComposerImpl composer = (ComposerImpl) composerArg;
                ((Number) changedArg).intValue();
                // BlockItem takes the flags and the composer first and the boolean last, which is
                // the reverse of the order most other branches use.
                CompetitionsStageCategoryLayoutKt.BlockItem(Updater.updateChangedFlags(1), composer, item, onAthleteClick, onTrackClick, this.f$1);
                return unit;
            }
            case 2: {
                String label = (String) this.f$0;
                List athletes = (List) this.f$2;
                Function1 onEmptyStateButtonAction = (Function1) this.f$3;
                ComposerImpl composer = (ComposerImpl) composerArg;
                ((Number) changedArg).intValue();
                int updateChangedFlags = Updater.updateChangedFlags(1);
                AthletesLandingScreenKt.FeaturedAthletesSection(this.f$1, label, athletes, onEmptyStateButtonAction, composer, updateChangedFlags);
                return unit;
            }
            case 3: {
                List libraries = (List) this.f$0;
                Function1 onLibraryClick = (Function1) this.f$2;
                Function0 onAddClick = (Function0) this.f$3;
                ComposerImpl composer = (ComposerImpl) composerArg;
                ((Number) changedArg).intValue();
                int updateChangedFlags = Updater.updateChangedFlags(1);
                _GifUtils.Content(libraries, onLibraryClick, onAddClick, this.f$1, composer, updateChangedFlags);
                return unit;
            }
            case 4: {
                LeaderboardMetaData leaderboardMetaData = (LeaderboardMetaData) this.f$0;
                UserLeaderboardStats userLeaderboardStats = (UserLeaderboardStats) this.f$2;
                Function0 setupFantasyLeague = (Function0) this.f$3;
                ComposerImpl composer = (ComposerImpl) composerArg;
                ((Number) changedArg).intValue();
                int updateChangedFlags = Updater.updateChangedFlags(1);
                UserStatsBarLayoutKt.UserStatsBarLayout(leaderboardMetaData, userLeaderboardStats, this.f$1, setupFantasyLeague, composer, updateChangedFlags);
                return unit;
            }
            case 5: {
                // Here f$0 is cast to RealStrongMemoryCache and becomes BenchmarkSection's first
                // argument, with the boolean second.
                RealStrongMemoryCache bitmapPool = (RealStrongMemoryCache) this.f$0;
                Function0 onAddBenchmark = (Function0) this.f$2;
                Function0 onRemoveBenchmark = (Function0) this.f$3;
                ComposerImpl composer = (ComposerImpl) composerArg;
                ((Number) changedArg).intValue();
                int updateChangedFlags = Updater.updateChangedFlags(1);
                EditAthleteProfileScreenKt.BenchmarkSection(bitmapPool, this.f$1, onAddBenchmark, onRemoveBenchmark, composer, updateChangedFlags);
                return unit;
            }
            // Reached for $r8$classId 6 or for any value outside 0 to 5. It expects a String in
            // f$0, a List in f$2 and a Function0 in f$3.
            default: {
                String headerTitle = (String) this.f$0;
                List avatarLevels = (List) this.f$2;
                Function0 onAvatarLevelClick = (Function0) this.f$3;
                ComposerImpl composer = (ComposerImpl) composerArg;
                ((Number) changedArg).intValue();
                int updateChangedFlags = Updater.updateChangedFlags(1);
                EditAthleteProfileScreenKt.LevelContainer(headerTitle, avatarLevels, this.f$1, onAvatarLevelClick, composer, updateChangedFlags);
                return unit;
            }
        }
    }

    /**
     * Stores action in f$2 typed as Function0. Of the branches, only branch 5 casts f$2 to
     * Function0, and classId is still chosen by the caller.
     */
    public FiltersScaffoldComposable(Object first, boolean flag, Function0 action, Function callback, int changed, int classId) {
        this.$r8$classId = classId;
        this.f$0 = first;
        this.f$1 = flag;
        this.f$2 = action;
        this.f$3 = callback;
    }

    /**
     * Fixes $r8$classId at 3, so invoke calls _GifUtils.Content. The boolean comes in as the
     * fourth parameter but is stored in f$1.
     */
    public FiltersScaffoldComposable(List libraries, Function1 onLibraryClick, Function0 onAddClick, boolean flag, int changed) {
        this.$r8$classId = 3;
        this.f$0 = libraries;
        this.f$2 = onLibraryClick;
        this.f$3 = onAddClick;
        this.f$1 = flag;
    }

    /**
     * Fixes $r8$classId at 2, which sends invoke to FeaturedAthletesSection with the boolean as
     * its first argument.
     */
    public FiltersScaffoldComposable(boolean flag, String label, List athletes, Function1 onEmptyStateButtonAction, int changed) {
        this.$r8$classId = 2;
        this.f$1 = flag;
        this.f$0 = label;
        this.f$2 = athletes;
        this.f$3 = onEmptyStateButtonAction;
    }
}
