/*
 * Lists the two profile tabs, each with a title string; both name the same layout, and only the
 * title is kept on the constant.
 */
package com.syvevex.home.profile;

import com.syvevex.games.android.R;

public enum ProfileTab {
    Competitions(R.string.competitions, R.layout.tab_profile),
    CustomLeaderboard(R.string.custom_leaderboard, R.layout.tab_profile);
    
    public final int titleRes;

    ProfileTab(int titleRes, int layoutRes) {
        this.titleRes = titleRes;
    }
}
