/*
 * Describes one filter control: its options, the chosen option index and child controls grouped by
 * key.
 */
package com.syvevex.entities.display

data class FilterControl(
    val name: String,
    val value: String,
    val parentName: String = "",
    val childControls: Map<String, List<FilterControl>> = emptyMap(),
    val selectedOption: Int,
    val options: List<FilterOption>,
    val createForcedTeamTile: Boolean = false,
    val type: ControlType
) {
    /**
     * Prints only the name, value and options.
     */
    override fun toString(): String = "FilterControl(name=$name, value=$value, options=$options)"
}
