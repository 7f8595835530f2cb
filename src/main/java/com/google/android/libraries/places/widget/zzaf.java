/*
 * Forwards every ViewPager2 page selection to PlaceDetailsFragment.zzc with the held fragment,
 * ignoring the selected position.
 */
package com.google.android.libraries.places.widget;

import androidx.viewpager2.widget.ViewPager2;

public final class zzaf extends ViewPager2.OnPageChangeCallback {
    final PlaceDetailsFragment zza;

    public zzaf(PlaceDetailsFragment fragment) {
        this.zza = fragment;
    }

    @Override
    public final void onPageSelected(int position) {
        PlaceDetailsFragment.zzc(this.zza);
    }
}
