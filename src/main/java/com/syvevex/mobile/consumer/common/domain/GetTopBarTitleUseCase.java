/*
 * Maps a navigation route to the localized title shown in the top bar. invoke tests the route
 * against a fixed sequence of route types and returns the string for the first match, or an empty
 * string if none matches. The localized strings come from Koin and are resolved once, lazily, on
 * first use.
 */
package com.syvevex.mobile.consumer.common.domain;

import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString;
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey;
import com.syvevex.mobile.consumer.common.ui.routing.Route;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import org.koin.java.KoinJavaComponent;

public final class GetTopBarTitleUseCase extends UseCase {
    /**
     * The lookup happens on the first invoke, not at construction, so Koin must be started by
     * then.
     */
    public final Lazy strings$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, () -> KoinJavaComponent.get(LocalizedString.class));

    public GetTopBarTitleUseCase() {
        super();
    }

    public final LocalizedString getStrings$11() {
        return (LocalizedString)this.strings$delegate.getValue();
    }

    /**
     * The checks run top to bottom, so a route that is a subtype of an earlier-listed route takes
     * the earlier title. Routes not listed get an empty title.
     */
    public final String invoke(Route route) {
        // Reads the delegate once, so the checks below do not each go through the lazy accessor.
        LocalizedString strings = getStrings$11();
        if (route instanceof Route.Home) return strings.get(LocalizedStringKey.TAB_HOME_TITLE);
        if (route instanceof Route.CompetitionWorkouts.Landing) return strings.get(LocalizedStringKey.TAB_WORKOUTS_TITLE);
        if (route instanceof Route.CompetitionWorkouts.Detail) return strings.get(LocalizedStringKey.SCHEDULE_WORKOUT_DETAILS);
        if (route instanceof Route.Athletes) return strings.get(LocalizedStringKey.TAB_ATHLETES_TITLE);
        if (route instanceof Route.Competitions.Landing) return strings.get(LocalizedStringKey.TAB_COMPETITIONS_TITLE);
        if (route instanceof Route.Article) return strings.get(LocalizedStringKey.ARTICLE_TITLE);
        if (route instanceof Route.Progress) return strings.get(LocalizedStringKey.TAB_PROGRESS_TITLE);
        if (route instanceof Route.MainSiteWorkout) return strings.get(LocalizedStringKey.NAV_WORKOUT);
        if (route instanceof Route.MainSiteWorkout.WorkoutComment) return strings.get(LocalizedStringKey.COMMENTS_TITLE);
        if (route instanceof Route.MainSiteWorkout.SavedWorkouts) return strings.get(LocalizedStringKey.SAVED_WORKOUTS_TITLE);
        // A null route fails every instanceof test and also ends here, so it gets the empty title.
        return "";
    }
}
