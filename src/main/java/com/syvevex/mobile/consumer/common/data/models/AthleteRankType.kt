package com.syvevex.mobile.consumer.common.data.models

/**
 * Scope of an athlete's rank in a competition, from the rank's "type" field.
 */
enum class AthleteRankType {
    GAMES_MASTER,
    REGION,
    COUNTRY,
    WORLDWIDE,
    GAMES_TEEN,
    /**
     * A rank within one affiliate (gym).
     */
    AFFILIATE
}
