/*
 * Orders division labels in four groups: labels starting with "Boys" first, then "Men", then
 * "Girls", then "Women". Labels that fit no group compare equal to each other and sort after every
 * grouped label. For example, ["Women", "Men 35-39", "Boys 14-15", "Men"] sorts to Boys 14-15,
 * Men, Men 35-39, Women.
 */
package com.syvevex.entities.responses

object DivisionLabelComparator : Comparator<String> {
    override fun compare(left: String, right: String): Int =
            when {
                left == right -> 0
                left.startsWith("Boys") && right.startsWith("Boys") -> left.compareTo(right)
                left.startsWith("Boys") -> -1
                right.startsWith("Boys") -> 1
                left.startsWith("Men") && right.startsWith("Men") -> when {
                    // Inside the Men group, a label ending in "Men", such as plain "Men", goes
                    // before age or other variants; the remaining labels are ordered lexically.
                    left.endsWith("Men") -> -1
                    right.endsWith("Men") -> 1
                    else -> left.compareTo(right)
                }
                left.startsWith("Men") -> -1
                right.startsWith("Men") -> 1
                left.startsWith("Girls") && right.startsWith("Girls") -> left.compareTo(right)
                left.startsWith("Girls") -> -1
                right.startsWith("Girls") -> 1
                left.startsWith("Women") && right.startsWith("Women") -> when {
                    // The Women group follows the same rule as Men: a label ending in "Women"
                    // comes first, then the rest in lexical order.
                    left.endsWith("Women") -> -1
                    right.endsWith("Women") -> 1
                    else -> left.compareTo(right)
                }
                left.startsWith("Women") -> -1
                right.startsWith("Women") -> 1
                else -> 0
            }
}
