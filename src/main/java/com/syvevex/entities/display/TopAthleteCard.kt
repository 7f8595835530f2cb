/*
 * Models the cards of a top-athlete display, each holding competition, year and division codes
 * with display names, and turns those codes into a key-value filter map. The sealed base builds
 * the filter map, and the regionals and team variants override it to add their own keys. Only the
 * tile variant carries nested sub-cards.
 */
package com.syvevex.entities.display

sealed class TopAthleteCard(
  open val competitionName: String,
  open val competition: String,
  open val year: String,
  open val division: String,
  open val divisionName: String,
  open val subCards: List<TopAthleteCard> = listOf()
) {
  /**
   * Rebuilt on each access from the overridable properties, so a subclass's own values are used;
   * competition "c", year "y", division "d" gives three entries.
   */
  open val filters: Map<String, String>
    get() = mapOf(
      "competition" to competition,
      "year" to year,
      "division" to division
    )

  data class DefaultTopAthleteCard(
    override val competitionName: String,
    override val competition: String,
    override val year: String,
    override val division: String,
    override val divisionName: String,
  ) :
    TopAthleteCard(competitionName, competition, year, division, divisionName)

  data class RegionalsTopAthleteCard(
    override val competitionName: String,
    override val competition: String,
    override val year: String,
    override val division: String,
    override val divisionName: String,
    val regional: String,
    val regionalName: String
  ) : TopAthleteCard(competitionName, competition, year, regional, regionalName) {
    // Adds a fourth "regional" key to the base three.
    override val filters: Map<String, String>
      get() = mapOf(
        "competition" to competition,
        "year" to year,
        "division" to division,
        "regional" to regional,
      )
  }

  data class TeamTopAthleteCard(
    override val competitionName: String,
    override val competition: String,
    override val year: String,
    override val division: String,
    override val divisionName: String,
    val ageGroups: String,
    val ageGroupsName: String,
    val genderPairs: String
  ) : TopAthleteCard(competitionName, competition, year, division, ageGroupsName) {
    /**
     * Map keys use snake_case, such as "age_groups", even though the properties use camelCase.
     */
    override val filters: Map<String, String>
      get() = mapOf(
        "competition" to competition,
        "year" to year,
        "division" to division,
        "age_groups" to ageGroups,
        "gender_pairs" to genderPairs,
      )
  }

  /**
   * The other subtypes keep the base default of an empty subCards list.
   */
  data class TopAthleteTile(
    override val competitionName: String,
    override val competition: String,
    override val year: String,
    override val division: String,
    override val divisionName: String,
    override val subCards: List<TopAthleteCard> = listOf()
  ) : TopAthleteCard(competitionName, competition, year, division, divisionName)

}
