/*
 * Holds what the dialog header reads: a title, a left-icon callback, and an optional action label
 * with its callback. Equality compares all four fields, so two states match only when each
 * callback is equal by its own equals.
 */
package com.syvevex.games.android.ui.shared

class DialogScreenState(
    val title: String,
    val onClickLeftIcon: () -> Unit,
    val actionText: String? = null,
    val onClickAction: (() -> Unit)? = null
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DialogScreenState) return false
        return title == other.title &&
            onClickLeftIcon == other.onClickLeftIcon &&
            actionText == other.actionText &&
            onClickAction == other.onClickAction
    }

    // A constant flags value of 1 leads the hash and the string form.
    override fun hashCode(): Int {
        // Fields are folded in declaration order with a factor of 31, starting from a seed of 1. A
        // null actionText or onClickAction adds 0 at its step.
        var result = 1.hashCode()
        result = result * 31 + title.hashCode()
        result = result * 31 + onClickLeftIcon.hashCode()
        result = result * 31 + (actionText?.hashCode() ?: 0)
        result = result * 31 + (onClickAction?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "DialogScreenState(flags=1, title=$title, onClickLeftIcon=$onClickLeftIcon, actionText=$actionText, onClickAction=$onClickAction)"
}
