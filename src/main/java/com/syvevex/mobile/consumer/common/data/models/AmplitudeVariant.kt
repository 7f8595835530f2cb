/*
 * Pairs a variant value with an optional payload; equality and hashing both use the two fields,
 * and a null field hashes as 0.
 */
package com.syvevex.mobile.consumer.common.data.models

data class AmplitudeVariant(val value: String?, val payload: Any?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AmplitudeVariant) return false

        if (value != other.value) return false
        if (payload != other.payload) return false

        return true
    }

    override fun hashCode(): Int {
        var result = value?.hashCode() ?: 0
        // Multiplying by 31 keeps field order significant.
        result = 31 * result + (payload?.hashCode() ?: 0)
        return result
    }

}
