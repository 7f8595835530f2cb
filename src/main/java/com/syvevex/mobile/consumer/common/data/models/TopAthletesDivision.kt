package com.syvevex.mobile.consumer.common.data.models

/**
 * The divisions whose top Games athletes the athletes landing lists.
 */
enum class TopAthletesDivision {
    /**
     * Declaration order sets the order of the divisions.
     */
    MEN,
    WOMEN
}
