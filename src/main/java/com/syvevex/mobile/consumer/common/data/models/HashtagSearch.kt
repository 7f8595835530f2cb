/*
 * Value type for a hashtag search with an id and a label; equality and hashing use both fields, so
 * one label under two ids counts as two different searches.
 */
package com.syvevex.mobile.consumer.common.data.models

class HashtagSearch(val id: Int, val label: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HashtagSearch) return false

        if (id != other.id) return false
        if (label != other.label) return false

        return true
    }

    override fun hashCode(): Int {
        // The Int id seeds the hash directly, without a hashCode call.
        var result = id
        result = 31 * result + label.hashCode()
        return result
    }

    override fun toString(): String {
        return "HashtagSearch(id=$id, label=$label)"
    }


}
