package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.CompetitionControls
import com.syvevex.mobile.consumer.common.data.models.Control
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class GetDivisionControlOptionsUseCaseTest {
    private fun control(configName: String, vararg options: Control.Option) =
        Control(queryKey = configName, configName = configName, type = "select", label = configName, options = options.toList())

    @Test
    fun findsThePathToTheDivisionOrNull() {
        val rx = Control.Option(value = "1", display = "Men")
        val women = Control.Option(value = "2", display = "Women")
        val gender = Control.Option(value = "g", display = "Gender", nestedControls = listOf(control("division_by_gender", rx, women)))
        val category = Control.Option(value = "c", display = "Individual", nestedControls = listOf(control("gender_by_category", gender)))
        // The division options sit three levels down: category, then gender, then division.
        val controls = CompetitionControls(competitionId = "1", view = "0", controls = listOf(control("division_category", category)), config = null, leaderboardUrl = "", year = "2024")

        val result = GetDivisionControlOptionsUseCase("2", controls)
        // The result names the option taken at each level on the way to division "2".
        assertEquals(listOf("c", "g", "2"), listOf(result?.divisionCategory?.value, result?.genderByCategory?.value, result?.divisionByGender?.value))
        // A division found in no branch of the tree gives null.
        assertNull(GetDivisionControlOptionsUseCase("9", controls))
    }
}
