/*
 * Bundles four restartable composable calls into one Function2. Each constructor fixes $r8$classId
 * to a value from 0 to 3 and packs its arguments into the shared slots f$0 to f$3, $i and
 * $$changed. invoke switches on that id, casts the slots back and calls the matching composable
 * with the composer. The slots mean different things for each constructor, so a constructor's
 * field assignments and the casts in its case must be changed together. Any id other than 0, 1 or
 * 2 reaches the default branch, which is the one the id-3 constructor targets.
 */
package com.syvevex.games.android.ui.shared;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.text.style.TextAlign;

import com.syvevex.games.android.ui.games.leaderboard.GamesLeaderboardScreenKt;
import com.syvevex.games.android.ui.settings.profile.EditUserHeightKt;
import com.syvevex.mobile.consumer.common.data.models.HomeCard;
import com.syvevex.mobile.consumer.common.data.models.SavedWorkout;
import com.syvevex.mobile.consumer.common.ui.base.Pagination$State;
import com.syvevex.mobile.consumer.common.ui.home.base.HomeStoriesSectionViewModel;

import io.ktor.client.call.UtilsKt;

import java.util.List;

import korlibs.memory.BitsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CFTextDispatchLambda implements Function2 {
    // Selects which composable this shared lambda class restarts.
    public final /* synthetic */ int $r8$classId;
    /**
     * The slots f$0 to f$3 hold differently typed objects depending on the id and are recast in
     * invoke. For id 2, f$3 holds the Function1; for id 3, f$0 holds the first String.
     */
    public final /* synthetic */ Object f$0;
    /**
     * $i and $$changed swap roles between cases. For id 0, $i is the changed mask and $$changed is
     * a trailing int. For ids 1 and 3, $$changed is the mask and $i is a plain argument. For id 2,
     * both are plain arguments.
     */
    public final /* synthetic */ int $i;
    public final /* synthetic */ Object f$1;
    public final /* synthetic */ Object f$2;
    public final /* synthetic */ Object f$3;
    public final /* synthetic */ int $$changed;

    public /* synthetic */ CFTextDispatchLambda(Pagination$State pagination$State, LazyListState lazyListState, int i, Function0 function0, Function0 function02, int i2) {
        this.$r8$classId = 1;
        this.f$0 = pagination$State;
        this.f$1 = lazyListState;
        this.$i = i;
        this.f$2 = function0;
        this.f$3 = function02;
        this.$$changed = i2;
    }

    /**
     * For id 2 no changed mask is stored. invoke always passes Updater.updateChangedFlags(1) to
     * HomeStoriesSection, and both ints go in as ordinary arguments.
     */
    public /* synthetic */ CFTextDispatchLambda(HomeStoriesSectionViewModel homeStoriesSectionViewModel, HomeCard homeCard, SavedWorkout savedWorkout, int i, int i2, Function1 function1, int i3) {
        this.$r8$classId = 2;
        this.f$0 = homeStoriesSectionViewModel;
        this.f$1 = homeCard;
        this.f$2 = savedWorkout;
        this.$i = i;
        this.$$changed = i2;
        this.f$3 = function1;
    }

    /**
     * The arguments are stored out of parameter order: str goes to f$0, str2 to f$1 and
     * focusRequester to f$3. This matches the order in which HeightTextField takes them in the
     * default branch.
     */
    public /* synthetic */ CFTextDispatchLambda(int i, int i2, FocusRequester focusRequester, String str, String str2, Function1 function1) {
        this.$r8$classId = 3;
        this.f$0 = str;
        this.$i = i;
        this.f$1 = str2;
        this.f$2 = function1;
        this.f$3 = focusRequester;
        this.$$changed = i2;
    }

    public /* synthetic */ CFTextDispatchLambda(List list, Modifier modifier, Modifier modifier2, TextAlign textAlign, int i, int i2) {
        this.$r8$classId = 0;
        this.f$0 = list;
        this.f$1 = modifier;
        this.f$2 = modifier2;
        this.f$3 = textAlign;
        this.$i = i;
        this.$$changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each case recasts Object slots. A mismatch between a constructor and its case therefore
        // shows up only as a ClassCastException when the group is restarted.
        switch (this.$r8$classId) {
            case 0: {
                ComposerImpl composer = (ComposerImpl) obj;
                ((Number) obj2).intValue();
                BitsKt.CFAnnotatedText_5S0dG_Q((List) this.f$0, (Modifier) this.f$1, (Modifier) this.f$2, (TextAlign) this.f$3, composer, Updater.updateChangedFlags(this.$i | 1), this.$$changed);
                return Unit.INSTANCE;
            }
            case 1: {
                ComposerImpl composer = (ComposerImpl) obj;
                ((Number) obj2).intValue();
                GamesLeaderboardScreenKt.TwoWayPagingHandler((Pagination$State) this.f$0, (LazyListState) this.f$1, this.$i, (Function0) this.f$2, (Function0) this.f$3, composer, Updater.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            }
            case 2: {
                ComposerImpl composer = (ComposerImpl) obj;
                ((Number) obj2).intValue();
                UtilsKt.HomeStoriesSection((HomeStoriesSectionViewModel) this.f$0, (HomeCard) this.f$1, (SavedWorkout) this.f$2, this.$i, this.$$changed, (Function1) this.f$3, composer, Updater.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            default: {
                ComposerImpl composer = (ComposerImpl) obj;
                ((Number) obj2).intValue();
                EditUserHeightKt.HeightTextField((String) this.f$0, this.$i, (String) this.f$1, (Function1) this.f$2, (FocusRequester) this.f$3, composer, Updater.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
