/*
 * Gson-mapped submission deadline: a date string, the can_submit flag read into canSubmit, and a
 * path.
 */
package com.syvevex.entities.responses

import com.google.gson.annotations.SerializedName

data class ScoreDeadline(
    @SerializedName("date") val date: String?,
    @SerializedName("can_submit") val canSubmit: Boolean?,
    @SerializedName("path") val path: String?
)
