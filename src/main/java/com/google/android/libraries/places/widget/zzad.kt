/*
 * Wraps a PlaceDetailsFragment's onPlaceLoadFailed as an Exception-taking function; invoke casts
 * the bound receiver to the fragment and forwards the error.
 */
package com.google.android.libraries.places.widget

import kotlin.jvm.internal.FunctionReferenceImpl

internal class zzad(receiver: Any?) : FunctionReferenceImpl(
    1, receiver, PlaceDetailsFragment::class.java, "onPlaceLoadFailed",
    "onPlaceLoadFailed(Ljava/lang/Exception;)V", 0
), Function1<Exception, Unit> {

    override fun invoke(exception: Exception) {
        PlaceDetailsFragment.zzb(this.receiver as PlaceDetailsFragment, exception)
    }
}
