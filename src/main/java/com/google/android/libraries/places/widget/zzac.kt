/*
 * Wraps a PlaceDetailsFragment's updateUi as a Place-taking function; invoke casts the bound
 * receiver back to that fragment and forwards the Place.
 */
package com.google.android.libraries.places.widget

import com.google.android.libraries.places.api.model.Place
import kotlin.jvm.internal.FunctionReferenceImpl

internal class zzac(receiver: Any?) : FunctionReferenceImpl(
    1, receiver, PlaceDetailsFragment::class.java, "updateUi",
    "updateUi(Lcom/google/android/libraries/places/api/model/Place;)V", 0
), Function1<Place, Unit> {

    override fun invoke(place: Place) {
        PlaceDetailsFragment.zza(this.receiver as PlaceDetailsFragment, place)
    }
}
