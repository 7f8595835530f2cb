/*
 * Serializable description of a form control and its selectable options, where each option can
 * hold further nested controls and convert itself to a GamesFilter. Equality on both types uses
 * only a few identifying fields, so copies that differ in other fields count as the same in sets
 * and maps.
 */
package com.syvevex.mobile.consumer.common.data.models

import kotlinx.serialization.Serializable

@Serializable
data class Control(
    val queryKey: String,
    val configName: String,
    val type: String,
    val label: String,
    val forceRender: Boolean = false,
    val placeholder: String = "",
    val defaultOption: String? = null,
    var options: List<Option>,
    val contexts: List<String>? = null
) {
    @Serializable
    data class Option(
        val value: String,
        val parity: String? = null,
        override val display: String,
        val nestedControls: List<Control> = arrayListOf(),
        override val enabled: Boolean = true
    ): SelectOption {
        /**
         * Parity, nestedControls and enabled are ignored, so two options with the same value and
         * display are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (other is Option) {
                if (other.value == value && other.display == display) return true
            }

            return false
        }

        /**
         * Combines value and display as value times 31 plus display, which keeps it consistent
         * with equals.
         */
        override fun hashCode(): Int {
            var result = value.hashCode() * 31
            result += display.hashCode()
            return result
        }

        /**
         * Nested controls and the enabled flag are not carried into the filter.
         */
        fun toFilter(): GamesFilter =
            GamesFilter(
                value = value,
                display = display,
                parity = parity
            )
    }

    // Computed once at construction; serialized only when it differs from this default
    val hideOptions: Boolean = type == "select" && options.size <= 1 && !forceRender

    /**
     * Only queryKey and type decide equality, so a changed label or option list still matches.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Control) {
            if (other.queryKey == queryKey && other.type == type) {
                return true
            }
        }

        return false
    }

    override fun hashCode(): Int {
        var result = queryKey.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    /**
     * Extends the hashCode fields with label, so two equal controls with different labels give
     * different results here.
     */
    fun metaDataHash(): Int {
        var result = queryKey.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + label.hashCode()
        return result
    }
}
