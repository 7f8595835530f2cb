package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.CompetitionControls
import com.syvevex.mobile.consumer.common.data.models.Control

/**
 * Use-case responsible for getting the various division controls
 * from the provided [CompetitionControls].
 *
 * Given a desired [divisionId] String the use-case with iterate trees to find a match.
 *
 * Control: division_category
 * Control: gender_by_category
 * Control: division_by_gender
 *
 * @param [divisionId] String value to find
 * @param [competitionControls] [CompetitionControls] to be searched
 * @return [Result] or null if no match was found
 */
object GetDivisionControlOptionsUseCase {
    data class Result(
        val divisionCategory: Control.Option,
        val genderByCategory: Control.Option,
        val divisionByGender: Control.Option
    )

    operator fun invoke(
        divisionId: String,
        competitionControls: CompetitionControls
    ): Result? {
        /**
         * Only the first top-level control named "division_category" is searched, and other
         * top-level controls are ignored.
         */
        val controls = competitionControls.controls
            .firstOrNull { it.configName == "division_category" }
        controls?.options?.forEach { divisionCategory ->
            divisionCategory.nestedControls.forEach { control ->
                if (control.configName == "gender_by_category") {
                    // Nested controls under other config names are skipped at each level, so a
                    // match inside them is never found.
                    control.options.forEach { genderByCategory ->
                        genderByCategory.nestedControls.forEach { levelByGender ->
                            if (levelByGender.configName == "division_by_gender") {
                                // The search is depth-first in list order, and the first option
                                // whose value equals divisionId wins. Later duplicates are never
                                // reached.
                                levelByGender.options.forEach { divisionByGender ->
                                    if (divisionByGender.value == divisionId) {
                                        // The non-local return leaves every enclosing forEach at
                                        // once and carries the three options along the path to the
                                        // match.
                                        return Result(
                                            divisionCategory = divisionCategory,
                                            genderByCategory = genderByCategory,
                                            divisionByGender = divisionByGender
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        /**
         * This is reached when there is no division_category control, no options, or no matching
         * value.
         */
        return null
    }
}
