/*
 * Covers two decoding details: a comment summary that has no counts, and a rank that may arrive as
 * either a number or text.
 */
package com.syvevex.mobile.consumer.common.network.responses

import com.syvevex.mobile.consumer.common.data.models.WorkoutCommentSummary
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

class ResponseDecodingTest {
    private val json = Json { ignoreUnknownKeys = true }

    @Serializable
    private data class Ranked(@Serializable(with = OverallRankSerializer::class) val rank: Any)

    @Test
    fun commentSummaryWithoutCountsMapsToAnInactiveEmptySummary() {
        val response = json.decodeFromString<WorkoutCommentSummaryResponse>("""{"id":7,"tile_id":"mainsite.7"}""")
        /**
         * The absent count becomes 0 and the summary comes out inactive.
         */
        assertEquals(WorkoutCommentSummary(id = 7, publishedCommentCount = 0, tileId = "mainsite.7", active = false), response.toModel())
    }

    @Test
    fun overallRankAcceptsNumbersAndText() {
        // A numeric rank is turned into its text, so both forms reach the model as strings.
        assertEquals("12", json.decodeFromString<Ranked>("""{"rank":12}""").rank)
        assertEquals("T-3", json.decodeFromString<Ranked>("""{"rank":"T-3"}""").rank)
    }
}
