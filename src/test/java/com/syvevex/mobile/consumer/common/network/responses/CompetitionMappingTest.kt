/*
 * Checks how the network response classes map JSON into app models, by decoding hand-written JSON
 * with a lenient parser and calling toModel on the result. One test builds an athlete from two
 * competitions of different years. The assertions pin down several behaviours: the country and
 * affiliate are taken from the later competition, rank type matching ignores case, ranks without a
 * placement are dropped, and numbers become strings. Other tests cover child-competition defaults
 * chosen by competition type, dates given as either numbers or text, and lane names when one part
 * of the name is absent.
 */
package com.syvevex.mobile.consumer.common.network.responses

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class CompetitionMappingTest {
    /**
     * ignoreUnknownKeys lets the JSON carry fields the response classes do not declare, so the
     * fixtures can stay loose.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * The numeric id is the year with a 1 appended, so 2023 gives 20231 and each competition gets
     * its own id.
     */
    private fun competition(id: String, year: Int) =
        """{"identifier":"$id","id":${year}1,"name":"Open $year","year":$year,"type":"open"}"""

    @Test
    fun athleteWithoutTopLevelCountryAndAffiliateTakesThemFromTheLatestCompetitionRanks() {
        // A shared fragment, so the ranks below differ only in type, overall_rank and the country
        // or affiliate each one carries.
        val rank = """"overall_percentile":90,"overall_placement":5,"total_entrants":100,"division":{"id":2,"name":"Women","type":"individual"}"""
        val athlete = json.decodeFromString<CompetitionAthleteResponse>(
            """{"competitor_name":"Ann Lee","first_name":"Ann","last_name":"Lee",
               "benchmarks":[{"name":"fran","display_name":"Fran","value":185}],
               "stats":{"competitions":[
                 {"competition":${competition("open-2022", 2022)},"ranks":[
                   {"type":"country","overall_rank":9,$rank,"country":{"code":"CA","name":"Canada"}}]},
                 {"competition":${competition("open-2023", 2023)},"ranks":[
                   {"type":"Country","overall_rank":3,$rank,"country":{"code":"US","name":"United States"}},
                   {"type":"affiliate","overall_rank":1,$rank,"affiliate":{"id":77,"name":"Box 77"}},
                   {"type":"worldwide",$rank}]}]}}"""
        ).toModel("42")

        // The 2022 rank says CA and the 2023 rank says US with type "Country". Expecting US
        // therefore requires both that the later year wins and that the type is matched regardless
        // of case.
        assertEquals("US", athlete.countryOfOriginCode)
        assertEquals("United States", athlete.countryName)
        // The flag path is built from the country code in lower case, so "US" becomes "us".
        assertEquals("https://assets.syvevex.com/build/img/sites/games/country-flags/us.svg", athlete.countryFlagUrl)
        assertEquals(2, athlete.divisionId)
        // The affiliate id is the number 77 in JSON, but the model holds it as the text "77".
        assertEquals("77", athlete.affiliateId)
        assertEquals("Box 77", athlete.affiliateName)
        // A rank without overall_rank is dropped.
        assertEquals(2, athlete.stats!!.competitions.single { it.competition.year == 2023 }.ranks.size)
        // The benchmark value arrives as the number 185 and is kept as the string "185".
        assertEquals("185", athlete.benchmarks!!.single().value)
    }

    @Test
    fun competitionTakesItsDefaultChildCompetitionFromTheDefaultForItsType() {
        // Only the type changes between calls, so every difference in the results comes from the
        // type alone.
        fun decode(type: String) = json.decodeFromString<CompetitionResponse>(
            """{"identifier":"qf-2024","id":5,"name":"Quarterfinals","year":2024,"type":"$type",
               "start_date":"2024-03-01T17:00:00-08:00",
               "config":{"control_defaults":{"division":2,"quarterfinal":"qf-ind","semifinal":"sf-1"}}}"""
        ).toModel()

        val quarterfinal = decode("quarterfinals")
        assertEquals("qf-ind", quarterfinal.default_child_competition_id)
        assertEquals("2", quarterfinal.default_division)
        assertEquals("5", quarterfinal.numerical_id)
        assertEquals("Quarterfinals", quarterfinal.full_name)
        // The expected value is 01:00 UTC, so the -08:00 offset is applied rather than dropped;
        // the 0.0 delta demands an exact match.
        assertEquals(1709341200000.0, quarterfinal.start_date!!.unixMillis, 0.0)
        assertEquals("sf-1", decode("semifinals").default_child_competition_id)
        // The defaults have no key for "open", so an open competition has no default child.
        assertNull(decode("open").default_child_competition_id)
    }

    @Test
    fun workoutDatesAcceptNumbersAndNumericText() {
        fun dates(body: String) = json.decodeFromString<CompetitionWorkoutResponse.WorkoutDates>(body).toModel()

        // One value is quoted text and the other is a bare number; both must come out as the same
        // Long.
        val given = dates("""{"value":"1700000000","value2":1700003600}""")
        assertEquals(1700000000L, given.value)
        assertEquals(1700003600L, given.value2)
        // An empty string and non-numeric text both map to null instead of making decoding fail.
        val unusable = dates("""{"value":"","value2":"soon"}""")
        assertNull(unusable.value)
        assertNull(unusable.value2)
    }

    @Test
    fun heatLaneWithOnlyOneNameShowsThatNameWithoutNullText() {
        fun lane(names: String) =
            json.decodeFromString<CompetitionScheduleEventResponse.Heat.Lane>("""{"entrant_id":1,"lane":2,$names}""").toModel()

        // With only a first name, the initial form is that name's first letter plus a period.
        val firstOnly = lane(""""first_name":"Ann"""")
        assertEquals("Ann", firstOnly.name)
        assertEquals("A.", firstOnly.initialName)
        // With only a last name, the initial form falls back to the last name as it is.
        val lastOnly = lane(""""last_name":"Lee"""")
        assertEquals("Lee", lastOnly.name)
        assertEquals("Lee", lastOnly.initialName)
    }
}
