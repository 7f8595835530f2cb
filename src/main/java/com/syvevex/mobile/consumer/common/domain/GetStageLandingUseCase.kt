package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.models.Stage
import com.syvevex.mobile.consumer.common.data.repositories.ContentRepository
import com.syvevex.mobile.consumer.common.data.repositories.GamesRepository
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import org.koin.core.component.inject

/**
 * The stages of the competitions landing, in the order the CMS lists them, each with the
 * competition it shows.
 */
class GetStageLandingUseCase : UseCase() {
    private val contentRepository: ContentRepository by inject()
    private val gamesRepository: GamesRepository by inject()
    private val getAppOptionsUseCase: GetAppOptionsUseCase by inject()
    private val strings: LocalizedString by inject()

    /**
     * The landing's stages with the app title; it is also the list of those stages.
     */
    data class StageLanding(
        val stages: List<Stage>,
        val appTitle: String,
    ) : List<Stage> by stages

    sealed class Result {
        data class Success(val data: StageLanding) : Result()
        data class Error(val message: String) : Result()
    }

    suspend operator fun invoke(forceRefresh: Boolean = false): Result {
        val landing = when (val result = contentRepository.getStageLanding(forceRefresh)) {
            is Either.Left -> result.value
            is Either.Right -> return error()
        }
        val competitions = when (val result = gamesRepository.getAllCompetitions()) {
            is Either.Left -> result.value
            is Either.Right -> return error()
        }
        // App options are optional. If they fail, only the app title and the fallback watch data
        // are lost; the landing still loads.
        val appOptions = (getAppOptionsUseCase(forceRefresh) as? GetAppOptionsUseCase.Result.Success)?.data

        // Entries without an id are dropped, and the rest keep the CMS order.
        val stages = landing.mapNotNull { entry ->
            val id = entry.id ?: return@mapNotNull null
            // Top-level competitions of the stage; their child events (a semifinal of the
            // semifinals) come under the chosen one.
            val ofStage = competitions.filter { it.parent_competition_id == null && isOfStage(id, it.type) }
            // A stage without any competition has nothing to show and is left out.
            val competition = ofStage.firstOrNull { it.is_active }
                ?: ofStage.maxByOrNull { it.year }
                ?: return@mapNotNull null
            // The entry's own watch data wins over the app options' data for the stage id; with
            // neither, it is empty. latestYear spans every top-level competition of the stage.
            // maxOf cannot throw here, because ofStage holds at least the chosen competition.
            Stage(
                id = id,
                name = competition.full_name ?: competition.name,
                watchData = entry.watchData ?: appOptions?.watchData?.get(id).orEmpty(),
                latestYear = ofStage.maxOf { it.year },
                primaryCompetitionType = competition.type,
                childCompetitions = ArrayList(competitions.filter { it.parent_competition_id == competition.numerical_id }),
                competition = competition,
            )
        }
        // A missing app title gives an empty string.
        return Result.Success(StageLanding(stages = stages, appTitle = appOptions?.appTitle.orEmpty()))
    }

    private fun error() = Result.Error(strings.get(LocalizedStringKey.GENERAL_TECHNICAL_DIFFICULT))

    /**
     * A type belongs to the stage whose id it starts with, e.g. "quarterfinalsteam" to
     * "quarterfinals"; "semifinal" belongs to "semifinals", as in GetStageUseCase.findStage, and
     * "finals" (the Games from 2024 on) to "games".
     */
    private fun isOfStage(stageId: String, type: String): Boolean {
        // The type must start with the stage id, not the reverse. "semifinal" is shorter than
        // "semifinals", so it is mapped before the test.
        val t = if (type == "semifinal") "semifinals" else if (type == "finals") "games" else type
        return t.startsWith(stageId)
    }
}
