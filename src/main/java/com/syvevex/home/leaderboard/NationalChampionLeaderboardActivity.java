/*
 * Hosts a leaderboard screen whose only work is inflating its view binding and showing it. The
 * binding is held from onCreate until onDestroy, where it is set back to null.
 */
package com.syvevex.home.leaderboard;

import android.os.Bundle;

import com.app.base.BaseActivity;
import com.app.screens.databinding.NationalChampionLeaderboardBinding;

import kotlin.jvm.internal.Intrinsics;

public final class NationalChampionLeaderboardActivity extends BaseActivity {

    public NationalChampionLeaderboardBinding binding;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        NationalChampionLeaderboardBinding newBinding = NationalChampionLeaderboardBinding.inflate(getLayoutInflater());
        this.binding = newBinding;
        // Throws if inflation returned null, before setContentView reads the root.
        Intrinsics.checkNotNull(newBinding);
        setContentView(newBinding.getRoot());
    }

    @Override
    public void onDestroy() {
        this.binding = null;
        super.onDestroy();
    }

    // Nothing to set up for this screen.
    @Override
    public void onInitialize() {
    }
}
