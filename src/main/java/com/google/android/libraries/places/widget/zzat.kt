/*
 * Gives each item in PlaceSearchFragment's list a right-hand gap, sized from the fragment's theme
 * spacing, except for the rightmost item.
 */
package com.google.android.libraries.places.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.libraries.places.R

class zzat(private val zza: PlaceSearchFragment) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Layout direction 1 is right-to-left; with three items, LTR gives positions 0 and 1 a
        // gap, while RTL gives positions 1 and 2 a gap.
        val isRtl = parent.layoutDirection == 1
        val position = parent.getChildAdapterPosition(view)
        val isLast = position == state.itemCount - 1
        // The rightmost item gets no trailing gap: the last one in LTR, the first one in RTL
        if (isLast && !isRtl) {
            outRect.set(0, 0, 0, 0)
            return
        }
        if (position == 0 && isRtl) {
            outRect.set(0, 0, 0, 0)
            return
        }
        val fragment = this.zza
        val typedArray = fragment.requireContext().obtainStyledAttributes(PlaceSearchFragment.zzb(fragment), R.styleable.PlacesMaterialThemeAttrs)
        // The theme's placesSpacingMedium is used when set, else the default spacing dimension;
        // the float is truncated to whole pixels.
        outRect.set(0, 0, typedArray.getDimension(R.styleable.PlacesMaterialThemeAttrs_placesSpacingMedium, fragment.requireContext().resources.getDimensionPixelSize(R.dimen.gmp_sys_measurement_spacing_medium).toFloat()).toInt(), 0)
        // The array is obtained once per item, so it is recycled on every call.
        typedArray.recycle()
    }
}
