/*
 * Scroll listener for PlaceSearchFragment's list that toggles the bottom border. The border is
 * hidden once the list cannot scroll further down, and is shown while content remains below, but
 * only for vertical layouts with attribution at the bottom.
 */
package com.google.android.libraries.places.widget

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.libraries.places.R
import com.google.android.libraries.places.widget.model.AttributionPosition
import com.google.android.libraries.places.widget.model.Orientation

class zzau(private val zza: PlaceSearchFragment) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (!recyclerView.canScrollVertically(1)) {
            val borderBottom = this.zza.requireView().findViewById<View>(R.id.place_search_border_bottom)
            if (borderBottom != null) {
                // 8 is View.GONE, so the border also stops taking space.
                borderBottom.visibility = 8
            }
        } else {
            val fragment = this.zza
            // Throws if the fragment has not yet set its orientation.
            val orientation = PlaceSearchFragment.zzc(fragment)
                ?: throw UninitializedPropertyAccessException("lateinit property orientation has not been initialized")
            // In any other layout, the border's visibility stays as it was.
            if (orientation == Orientation.VERTICAL && fragment.zza() == AttributionPosition.BOTTOM) {
                val borderBottom = fragment.requireView().findViewById<View>(R.id.place_search_border_bottom)
                if (borderBottom != null) {
                    borderBottom.visibility = 0
                }
            }
        }
    }
}
