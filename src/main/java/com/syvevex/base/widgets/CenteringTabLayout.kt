/*
 * Adds start and end padding to the TabLayout's tab strip after each layout, so the first and last
 * tabs can scroll to the horizontal middle of the view.
 */
package com.syvevex.base.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

import androidx.core.view.ViewCompat

import com.google.android.material.tabs.TabLayout

class CenteringTabLayout(context: Context, attrs: AttributeSet?) : TabLayout(context, attrs, 0) {

    /**
     * The first child of the TabLayout is the strip that holds the tab views; it is looked up
     * once, during construction.
     */
    val tabContainer = getChildAt(0) as ViewGroup

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        val firstTab = tabContainer.getChildAt(0)
        val lastTab = tabContainer.getChildAt(tabContainer.childCount - 1)

        // Pad the tab strip so the first and last tabs can scroll to the center
        if (firstTab != null) {
            // For example, a width of 1080 and a 200-wide first tab give a start padding of 440,
            // which puts that tab's center at 540.
            ViewCompat.setPaddingRelative(
                tabContainer,
                (width / 2 - firstTab.width / 2),
                0,
                (width / 2 - lastTab.width / 2),
                0
            )
        }
    }
}
