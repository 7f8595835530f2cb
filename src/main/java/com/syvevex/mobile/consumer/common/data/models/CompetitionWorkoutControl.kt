/*
 * Pairs one division with the tiers offered for it. Both kinds of Item are select options whose
 * enabled flag is fixed to true, so neither can be shown disabled.
 */
package com.syvevex.mobile.consumer.common.data.models

/**
 * A division together with the tiers offered for it.
 */
data class CompetitionWorkoutControl(
    val division: Item.Division,
    val tiers: List<Item.Tier>,
) {
    /**
     * Sealed, so a single list of select options can hold divisions and tiers, and a when over
     * Item covers both cases.
     */
    sealed class Item : SelectOption {
        data class Division(
            override val display: String,
            val value: String,
        ) : Item(), SelectOption {
            override val enabled: Boolean
                get() = true
        }

        /**
         * A tier has a type field, which a division does not.
         */
        data class Tier(
            val type: String,
            override val display: String,
            val value: String,
        ) : Item(), SelectOption {
            override val enabled: Boolean
                get() = true
        }
    }
}
