/*
 * Models one page of results: a Pagination position plus the Row entries, each carrying its Score
 * list. Leaderboard, Pagination and Score keep generated data-class equality over all fields, but
 * Row overrides it to match on competitorId alone, so rows with different scores for one
 * competitor count as equal.
 */
package com.syvevex.mobile.consumer.common.data.models

data class Leaderboard(
        val pagination: Pagination,
        val rows: List<Row>
) {

    data class Pagination(
            val currentPage: Int,
            val totalPages: Int
    ) {
    }

    /**
     * Every field except isPending is nullable.
     */
    data class Score(
        val ordinal: Int?,
        val rank: String?,
        val score: String?,
        val isPending: Boolean
    ) {
    }

    data class Row (
            val competitorId: String,
            val overallRank: String,
            val overallScore: String,
            val competitorName: String,
            val countryOfOriginCode: String?,
            val countryOfOriginName: String?,
            val countryOfOriginFlagUrl: String?,
            val countryFlagCode: String?,
            val regionName: String?,
            val height: String?,
            val weight: String?,
            val profileImageUrl: String,
            val scores: List<Score>,
            val isAffiliate: Boolean,
            val showProfile: Boolean
            ) {
        /**
         * Set once from competitorId; declared in the body, it is left out of the generated
         * toString, copy and component functions.
         */
        val id = competitorId

        // Rows are considered equal when they belong to the same competitor
        override fun equals(other: Any?): Boolean {
            return other is Row && other.competitorId == competitorId
        }

        override fun hashCode(): Int {
            // Hashes competitorId alone, the one field equals compares.
            return competitorId.hashCode()
        }
    }
}
