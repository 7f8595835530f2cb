package com.syvevex.mobile.consumer.common.data.models

/**
 * A "save" reaction of a user on a workout. id is the reaction's own id, null while a save is
 * still pending; detail is the saved day's workout, where the saved-workouts list has loaded it.
 */
data class SavedWorkout(
    val userId: Int,
    val objectId: Int,
    val type: String?,
    val id: Int? = null,
    val detail: MainSiteWorkout? = null
) {
    // Marks an entry whose removal is under way, so it no longer counts as saved; kept out of
    // equality.
    var deleting: Boolean = false
}
