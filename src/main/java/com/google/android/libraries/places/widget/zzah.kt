/*
 * Coroutine body that loads a place image into an ImageView. It reads the fragment's view model,
 * and only when zze() returns a non-null holder does it hand the image URI and a target built
 * around the view to that holder's loader.
 */
package com.google.android.libraries.places.widget

import android.widget.ImageView
import com.google.android.libraries.places.internal.zzot
import com.google.android.libraries.places.widget.internal.placedetails.zzbl
import com.google.android.libraries.places.widget.internal.placedetails.zzbp
import kotlinx.coroutines.CoroutineScope

internal class zzah(
    private val zzb: PlaceDetailsFragment,
    private val zzc: zzbp,
    private val zzd: ImageView,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = PlaceDetailsFragment.zzd(zzb)
            ?: throw UninitializedPropertyAccessException("lateinit property viewModel has not been initialized")
        val components = viewModel.zze()
        if (components != null) {
            val imageLoader = components.zze()
            // Throws ClassCastException if the item is not a zzbl.
            val uri = (zzc as zzbl).zza()
            val target = zzot(zzd, zzag(zzb))
            imageLoader.zza(uri, target)
        }
    }

    companion object {
        const val zze: Int = 0
    }
}
