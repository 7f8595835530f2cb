/*
 * Closed set of header kinds for history items: a plain title, or a quarterfinals header that adds
 * a super title. Because the class is sealed, a when over HistoryItemHeader can cover both
 * subclasses without an else branch.
 */
package com.syvevex.mobile.consumer.common.data.models

sealed class HistoryItemHeader {

    class Default(val title: String) : HistoryItemHeader() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // A Quarterfinals header with the same title is never equal to a Default, because this
            // type check fails first.
            if (other !is Default) return false

            if (title != other.title) return false

            return true
        }

        override fun hashCode(): Int {
            return title.hashCode()
        }

        override fun toString(): String {
            return "Default(title=$title)"
        }


    }

    class Quarterfinals(val title: String, val superTitle: String) :
        HistoryItemHeader() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Quarterfinals) return false

            if (title != other.title) return false
            if (superTitle != other.superTitle) return false

            return true
        }

        override fun hashCode(): Int {
            // Title goes first, then superTitle, combined with the usual 31 multiplier.
            var result = title.hashCode()
            result = 31 * result + superTitle.hashCode()
            return result
        }

        override fun toString(): String {
            return "Quarterfinals(title=$title, superTitle=$superTitle)"
        }


    }
}
