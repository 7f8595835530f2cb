/*
 * Callback that casts its argument to ImageView, passes it with the held fragment to
 * PlaceDetailsFragment.zze, and returns Unit.INSTANCE. An argument that is not an ImageView throws
 * ClassCastException.
 */
package com.google.android.libraries.places.widget;

import android.widget.ImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class zzag implements Function1 {
    private final PlaceDetailsFragment zza;

    public zzag(PlaceDetailsFragment placeDetailsFragment) {
        this.zza = placeDetailsFragment;
    }

    @Override
    public final Object invoke(Object p1) {
        PlaceDetailsFragment.zze(this.zza, (ImageView) p1);
        return Unit.INSTANCE;
    }
}
