/*
 * Shows the leaderboard layout. onCreate inflates it through LeaderboardBinding after the base
 * setup and makes its root the content view, and onDestroy drops the binding.
 */
package com.syvevex.home.leaderboard;

import android.os.Bundle;

import app.core.base.BaseActivity;
import app.core.home.databinding.LeaderboardBinding;

public final class CustomLeaderboardActivity extends BaseActivity  {

    //region Variables
    public LeaderboardBinding binding;
    //endregion

    //region Activity Events
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = LeaderboardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override public void onDestroy() {
        // Cleared before super.onDestroy so that the destroyed activity no longer references the
        // inflated views. Any later access to binding sees null.
        binding = null;
        super.onDestroy();
    }
    //endregion

    // Intentionally empty for this screen.
    @Override public void configure() {}
}
