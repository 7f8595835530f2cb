package com.syvevex.mobile.consumer.common.managers

import androidx.compose.foundation.shape.RoundedCornerShape

/**
 * The bottom-sheet layout on screen, as the modal manager drives it.
 */
interface CFModalLayoutListener {
    /**
     * Puts the route's content into the sheet with the given corner shape and shows it.
     */
    fun updateAndShow(shape: RoundedCornerShape, route: ModalRoute?)

    /**
     * Hides the sheet but keeps its content; dispose drops that content once the sheet is hidden.
     */
    fun hideSheet()

    /**
     * Drops what the sheet showed once it is hidden.
     */
    fun dispose()
}
