package com.syvevex.games.android.ui.shared

import androidx.compose.ui.graphics.Color

/**
 * The colours of a [ButtonView]. Each colour is an [OnOffColor] pair of packed Compose colours:
 * the first for the enabled state, the second for the disabled one.
 */
sealed class ButtonStyle {
    /**
     * Each Long holds raw packed Compose colour bits. [foregroundColor] turns them back into a
     * [Color].
     */
    abstract val foreground: OnOffColor

    /** The colour of the label and icon in the given state. */
    fun foregroundColor(enabled: Boolean): Color =
        Color((if (enabled) foreground.enableColor else foreground.disableColor).toULong())

    /**
     * Base class for primary button styles, which hold one colour pair for the background and one
     * for the foreground.
     */
    open class Primary(
        val background: OnOffColor,
        override val foreground: OnOffColor,
    ) : ButtonStyle() {
        /**
         * Primary blue style: a solid blue background with a lighter blue second colour, and white
         * as both foreground colours.
         */
        class Blue : Primary(
            OnOffColor(packed("#075DC6"), packed("#B5CFEE")),
            OnOffColor(Color.White.value.toLong(), Color.White.value.toLong())
        )
    }

    /**
     * Secondary styles hold only a foreground pair.
     */
    sealed class Secondary : ButtonStyle() {
        /**
         * Secondary black style, which has only a foreground colour pair and no background.
         */
        class Black(override val foreground: OnOffColor) : Secondary() {
            // 1 selects a white foreground; any other value a dark one.
            // Both variants share the grey #8E8E93 as their second colour. Only the first colour
            // changes, between white and near-black.
            constructor(variant: Int = 0) : this(
                if (variant == 1) OnOffColor(Color.White.value.toLong(), packed("#8E8E93"))
                else OnOffColor(packed("#181818"), packed("#8E8E93"))
            )
        }
    }

    private companion object {
        /**
         * parseColor throws IllegalArgumentException on malformed input. For example, "#075DC6"
         * becomes opaque ARGB 0xFF075DC6, which Compose packs into the upper 32 bits, giving
         * 0xFF075DC600000000, a negative Long.
         */
        fun packed(hex: String): Long = Color(android.graphics.Color.parseColor(hex)).value.toLong()
    }
}
