/*
 * Value type for a gender option that holds its type, stored value and display text, with equality
 * and hashing over all three fields.
 */
package com.syvevex.mobile.consumer.common.data.models

class Gender(val type: GenderType, val value: String, val displayText: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Gender) return false

        if (type != other.type) return false
        if (value != other.value) return false
        if (displayText != other.displayText) return false

        return true
    }

    override fun hashCode(): Int {
        // The fields are combined with the usual 31 multiplier, in the same order that equals
        // checks them.
        var result = type.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + displayText.hashCode()
        return result
    }

    override fun toString(): String {
        return "Gender(type=$type, value=$value, displayText=$displayText)"
    }

}
