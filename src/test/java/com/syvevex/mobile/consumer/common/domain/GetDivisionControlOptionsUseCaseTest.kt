/*
 * Tests three use cases that walk a tree of Control options, where an option can carry
 * nestedControls that hold further options. One finds the chain of options that leads to a
 * division value. One fills a filter map with each choice that encloses a deep link's division.
 * One flattens the controls that lie along the selected filters into a list. Each test builds its
 * tree from the leaves up, so the inner controls exist before the options that nest them.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.CompetitionControls
import com.syvevex.mobile.consumer.common.data.models.Control
import com.syvevex.mobile.consumer.common.data.models.GamesFilter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class GetDivisionControlOptionsUseCaseTest {
    /**
     * Builds a "select" control whose queryKey, configName and label are all the given name, so
     * filters and results can be keyed by that one string.
     */
    private fun control(configName: String, vararg options: Control.Option) =
        Control(queryKey = configName, configName = configName, type = "select", label = configName, options = options.toList())

    @Test
    fun findsThePathToTheDivisionOrNull() {
        val rx = Control.Option(value = "1", display = "Men")
        val women = Control.Option(value = "2", display = "Women")
        val gender = Control.Option(value = "g", display = "Gender", nestedControls = listOf(control("division_by_gender", rx, women)))
        val category = Control.Option(value = "c", display = "Individual", nestedControls = listOf(control("gender_by_category", gender)))
        val controls = CompetitionControls(competitionId = "1", view = "0", controls = listOf(control("division_category", category)), config = null, leaderboardUrl = "", year = "2024")

        // Searching for division value "2" descends from division_category through option "c" and
        // gender_by_category through option "g" to leaf "2", and the result holds the option
        // chosen at each of those three levels.
        val result = GetDivisionControlOptionsUseCase("2", controls)
        assertEquals(listOf("c", "g", "2"), listOf(result?.divisionCategory?.value, result?.genderByCategory?.value, result?.divisionByGender?.value))
        // No leaf has value "9", so the search yields null rather than a partial path.
        assertNull(GetDivisionControlOptionsUseCase("9", controls))
    }

    @Test
    fun aDeepLinksDivisionUnderAnEarlierOptionRecordsEveryEnclosingChoice() {
        val men = Control.Option(value = "g1", display = "Men", nestedControls = listOf(control("division_by_gender", Control.Option(value = "2", display = "Rx"))))
        val women = Control.Option(value = "g2", display = "Women", nestedControls = listOf(control("division_by_gender", Control.Option(value = "5", display = "Rx"))))
        val category = Control.Option(value = "c", display = "Individual", nestedControls = listOf(control("gender_by_category", men, women)))
        // applyFilters writes into this map, keyed by control name, since queryKey and configName
        // are equal here.
        val filters = hashMapOf<String, GamesFilter>()

        // Value "2" lies only under the Men option "g1", because the Women leaf is "5", so the
        // gender recorded must be the option whose subtree holds the division.
        GetCompetitionFromDeepLinkUseCase.applyFilters("2", listOf(control("division_category", category)), filters)
        assertEquals(mapOf("division_category" to "c", "gender_by_category" to "g1", "division_by_gender" to "2"), filters.mapValues { it.value.value })
    }

    @Test
    fun flatteningTheSelectedPathListsEachNestedControlOnce() {
        val year = control("year", Control.Option(value = "2024", display = "2024"))
        val gender = control("gender", Control.Option(value = "m", display = "Men", nestedControls = listOf(year)))
        val division = control("division", Control.Option(value = "1", display = "Rx", nestedControls = listOf(gender)))
        val competition = control("competition", Control.Option(value = "open", display = "Open", nestedControls = listOf(division)))
        // The filters select competition, division and gender but leave out year.
        val filters = hashMapOf("competition" to GamesFilter("open", "Open"), "division" to GamesFilter("1", "Rx"), "gender" to GamesFilter("m", "Men"))

        // The use case returns a pair; only its second element, a list of pairs whose first part
        // is a control, is checked.
        val flattened = FlattenControlsAndGenerateSelectedIndicesUseCase(FlattenControlsAndGenerateSelectedIndicesUseCase.Param(listOf(competition), filters)).second
        // Year is listed even though no filter names it, because it is nested under the selected
        // gender option, and each of the four levels appears once, from outermost to innermost.
        assertEquals(listOf("competition", "division", "gender", "year"), flattened.map { it.first.queryKey })
    }
}
