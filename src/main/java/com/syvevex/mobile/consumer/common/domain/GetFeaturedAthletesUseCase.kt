/*
 * Loads featured-athlete content, takes athlete ids and image URLs from the first tile holding an
 * "acf" object, and fetches each athlete in parallel to build display cards. The invoke flow emits
 * Loading, then either Success or Error. Either.Left carries usable data in both repository calls,
 * and Right means failure. Cards with an empty id or image are reported through recordError and
 * left out. Athletes whose lookup fails are dropped instead of failing the whole result.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.models.FeaturedAthleteCard
import com.syvevex.mobile.consumer.common.data.repositories.ContentRepository
import com.syvevex.mobile.consumer.common.data.repositories.GamesRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import org.koin.core.component.inject

class GetFeaturedAthletesUseCase : UseCase() {

    private val contentRepository: ContentRepository by inject()
    private val gamesRepository: GamesRepository by inject()

    /**
     * Emits Loading, then the parsed cards, or Error when the content cannot be loaded.
     */
    operator fun invoke(): Flow<Result> = flow {
        // Loading is emitted before the repository call, so collectors see it even when the
        // request is slow or fails.
        emit(Result.Loading)
        when (val response = contentRepository.getFeaturedAthletes()) {
            is Either.Left -> emit(parseJson(response.value))
            is Either.Right -> emit(Result.Error)
        }
    }

    private suspend fun parseJson(json: JsonObject): Result {
        // A missing or non-array "tiles" value yields Error, and non-object entries are discarded,
        // so [1, {...}] keeps only the object.
        val tiles = (json["tiles"] as? JsonArray)?.filterIsInstance<JsonObject>()
            ?: return Result.Error

        if (tiles.isEmpty()) {
            return Result.Error
        }

        // Only the first tile with an object "acf" is used; later tiles are ignored.
        val acf = tiles.firstNotNullOfOrNull { it["acf"] as? JsonObject } ?: return Result.Error
        val cards = (acf["cards"] as? JsonArray)?.filterIsInstance<JsonObject>() ?: return Result.Error

        val athleteIdsAndImages = mutableListOf<Pair<String, String>>()
        cards.forEach { card ->
            // Cards without these fields are skipped silently; only empty values are reported
            val athleteImage = (card["featured_athlete_image"] as? JsonPrimitive)?.contentOrNull
                ?: return@forEach
            val athleteId = (card["cfid"] as? JsonPrimitive)?.contentOrNull
                ?: return@forEach
            // A card with cfid "" and a valid image is logged with a message ending in "cfid;" and
            // excluded from the lookups.
            if (athleteImage.isNullOrEmpty() || athleteId.isNullOrEmpty()) {
                var exceptionStr = "Featured Athlete missing following parameter(s): "
                if (athleteImage.isNullOrEmpty()) {
                    exceptionStr += "featured_athlete_image;"
                }
                if (athleteId.isNullOrEmpty()) {
                    exceptionStr += "cfid;"
                }
                recordError(Exception(card.toString()), exceptionStr)
            } else {
                athleteIdsAndImages.add(Pair(athleteId, athleteImage))
            }
        }

        // coroutineScope returns only after every async child completes, so awaitAll below just
        // gathers finished results; an exception from any lookup cancels the others and propagates
        // out of parseJson.
        val deferredAthletes = coroutineScope {
            athleteIdsAndImages.map { (athleteId, athleteImage) ->
                async {
                    (gamesRepository.getCompetitionAthlete(athleteId) as? Either.Left)?.let { athlete -> Pair(athlete.value, athleteImage) }
                }
            }
        }

        // Card order follows the valid input cards; failed lookups become null and are removed, so
        // three ids with one failed lookup yield two cards.
        val cardsWithScores = deferredAthletes
            .awaitAll()
            .filterNotNull()
            .map { FeaturedAthleteCard(imageUrl = it.second, athlete = it.first) }

        return Result.Success(cardsWithScores as ArrayList<FeaturedAthleteCard>)
    }

    sealed class Result {
        data class Success(val cards: ArrayList<FeaturedAthleteCard>) : Result()
        object Error : Result()
        object Loading : Result()
    }
}
