package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.Score
import org.koin.core.component.inject

/**
 * The score review states explained in the score info of My Stage.
 */
class GetScoreStatusesUseCase : UseCase() {
    private val getScoreStatusUseCase: GetScoreStatusUseCase by inject()

    /**
     * One review state with the title and detail shown for it.
     */
    data class ScoreStatusCase(
        val type: Score.Status.Type,
        val title: String,
        val detail: String
    )

    /**
     * Copies the type, title and detail of the status GetScoreStatusUseCase builds. No review
     * state is left out or changed.
     */
    fun getScoreStatusCase(type: Score.Status.Type): ScoreStatusCase =
        getScoreStatusUseCase(type).let { status ->
            ScoreStatusCase(type = status.type, title = status.title, detail = status.detail)
        }
}
