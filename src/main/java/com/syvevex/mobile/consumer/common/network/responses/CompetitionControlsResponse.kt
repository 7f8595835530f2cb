/*
 * Decodes a competition-controls JSON payload with kotlinx.serialization and turns it into the
 * CompetitionControls model. Each raw control stays a JsonObject until toModel passes it, with the
 * caller's context, to GenerateControlsUseCase. The nested Config and WorkoutExternalLink hold
 * optional settings.
 */
package com.syvevex.mobile.consumer.common.network.responses

import com.syvevex.mobile.consumer.common.data.models.CompetitionConfig
import com.syvevex.mobile.consumer.common.data.models.CompetitionControls
import com.syvevex.mobile.consumer.common.domain.GenerateControlsUseCase
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

@Serializable
data class CompetitionControlsResponse(
    val controls: List<JsonObject>,
    val config: Config?,
    @SerialName("leaderboard_url") val leaderboardUrl: String,
    val year: Int
) {

    /**
     * competitionId and view come from the caller, not the payload; context is used only to build
     * the controls.
     */
    fun toModel(competitionId: String, view: String, context: String): CompetitionControls {
        // A null config gives a null CompetitionConfig; only the link's url is kept and its text
        // is dropped.
        val competitionConfig = config?.let {
            CompetitionConfig(
                controls = it.controls,
                controlDefaults = it.controlDefaults,
                workoutDescriptionsExternalLink = it.workoutExternalLink?.url,
            )
        }

        return CompetitionControls(
            competitionId = competitionId,
            view = view,
            controls = controls.mapNotNull { controlData ->
                GenerateControlsUseCase.createControlUpdated(context, controlData)
            },
            config = competitionConfig,
            leaderboardUrl = leaderboardUrl,
            year = year.toString()
        )
    }


    /**
     * Missing keys decode to these defaults, so an absent control_defaults becomes an empty map.
     */
    @Serializable
    data class Config(
        @SerialName("controls") val controls: List<String> = emptyList(),
        @SerialName("control_defaults") val controlDefaults: Map<String, JsonElement> = emptyMap(),
        @SerialName("workout_descriptions_link") val workoutExternalLink: WorkoutExternalLink? = null
    ) : DTO {

        override fun toModel(): CompetitionConfig {
            return CompetitionConfig(
                controls = controls,
                controlDefaults = controlDefaults,
                workoutDescriptionsExternalLink = workoutExternalLink?.url
            )
        }
    }

    @Serializable
    data class WorkoutExternalLink(
        val text: String? = null,
        val url: String? = null,
    )
}
