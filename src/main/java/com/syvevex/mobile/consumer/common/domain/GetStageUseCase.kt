package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.Stage
import com.syvevex.mobile.consumer.common.data.repositories.GamesRepository
import org.koin.core.component.inject

class GetStageUseCase : UseCase() {
    sealed class Param {
        sealed class FullLoad : Param() {
            data class ForCompetitionType(val type: String) : FullLoad()
        }

        /**
         * Without stages the landing is loaded first, as in FullLoad.
         */
        sealed class WithStages(open val stages: List<Stage>) : Param() {
            data class ForCompetitionType(
                val competitionType: String,
                val queryParams: Map<String, Any?> = emptyMap(),
                val deepLink: String? = null,
                override val stages: List<Stage> = emptyList(),
                val childCompetitionId: String? = null,
            ) : WithStages(stages)
        }

        data class ForCompetitionType(val type: String, val stages: List<Stage>) : Param()
    }

    sealed class Result {
        data class Success(val stage: Stage) : Result()
        object Error : Result()
    }

    private val gamesRepository by inject<GamesRepository>()
    private val getStageLandingUseCase by inject<GetStageLandingUseCase>()

    /**
     * Only the WithStages variant narrows by child competition; the other two search by type
     * alone.
     */
    suspend operator fun invoke(param: Param): Result {
        return when (param) {
            is Param.FullLoad.ForCompetitionType -> fullLoad(param.type)
            is Param.WithStages.ForCompetitionType -> if (param.stages.isEmpty()) fullLoad(param.competitionType)
                else findStage(param.competitionType, param.childCompetitionId, param.stages)?.let { Result.Success(it) } ?: Result.Error
            is Param.ForCompetitionType -> findStage(param.type, null, param.stages)?.let { Result.Success(it) } ?: Result.Error
        }
    }

    /**
     * The stage of a competition type after a full load, or null when none is found.
     */
    suspend operator fun invoke(type: String): Stage? = (fullLoad(type) as? Result.Success)?.stage

    suspend fun fullLoad(competitionType: String): Result {
        // A failed landing load is passed on as Result.Error without searching.
        return when(val result = getStageLandingUseCase.invoke()) {
            is GetStageLandingUseCase.Result.Success -> {
                findStage(competitionType, null, result.data)?.let { Result.Success(it) } ?: Result.Error
            }
            is GetStageLandingUseCase.Result.Error -> Result.Error
        }
    }

    companion object {
        /**
         * With a null childCompetitionId, the third test still matches any stage having a child
         * whose numerical_id is null. Returns null on an empty list, which callers map to
         * Result.Error.
         */
        fun findStage(type: String, childCompetitionId: String?, stages: List<Stage>): Stage? {
            var t = type
            // The stage id for semifinals is the plural form
            if(t == "semifinal") t = "semifinals"
            // An exact id match anywhere in the list wins; otherwise the first stage in list order
            // that passes any of the three tests wins. "semifinals".contains(id) also matches any id
            // that is a substring, such as "final".
            return stages.find { it.id == t } ?: stages.find {
                if (it.id == t) true
                else if(t.contains(it.id)) true
                else it.childCompetitions.any{ it.numerical_id == childCompetitionId }
            }
        }
    }
}
