package com.syvevex.mobile.consumer.common.ui.games.workouts

/**
 * Tells the view model which competition to load when it initializes.
 */
sealed class WorkoutsSource {

    /**
     * Workout Source that loads the selected competition.
     */
    data object Default : WorkoutsSource()

    /**
     * Sources that come from outside the app instead of the user's current selection.
     */
    sealed class DeepLink : WorkoutsSource() {

        /**
         * Workout Source constructed from external deep linking. Loads a given competition of certain type and
         * optional params (e.g. division) instead of the selected one.
         */
        data class ForCompetitionType(
            val type: String,
            val year: Int?,
            val params: Map<String, Any?>
        ) : DeepLink()
    }
}
