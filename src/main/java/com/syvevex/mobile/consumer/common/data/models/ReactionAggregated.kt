/*
 * Groups a list of reactions with optional total counts, each a map from string key to Long count.
 */
package com.syvevex.mobile.consumer.common.data.models

import java.util.HashMap

data class ReactionAggregated(
        var reactions: List<Reaction>,
        var totalCounts: TotalCounts?
) {

    data class TotalCounts(
            var difficulty: HashMap<String, Long>,
            var complete: HashMap<String, Long>
    )

}
