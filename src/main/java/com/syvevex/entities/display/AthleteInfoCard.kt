/*
 * Builds the strings of an athlete's profile card from a PersonalizedResponse. Every field goes
 * through orDashes, and age, height and weight given as "0" are shown as "- -".
 */
package com.syvevex.entities.display

import com.syvevex.entities.extensions.orDashes
import com.syvevex.entities.responses.PersonalizedResponse

class AthleteInfoCard(
    val age: String,
    val region: String,
    val height: String,
    val weight: String,
    val division: String,
    val affiliate: String,
    val bio: String,
    val country: String,
    val team: String
) {
    companion object {
        /**
         * The map is used only for its side effect: each open entry that has a country of origin
         * overwrites country, so the last one wins. When stats or open is null, or no entry
         * matches, country stays empty before orDashes.
         */
        fun fromResponse(response: PersonalizedResponse): AthleteInfoCard {
            // Takes the country name of the last open entry that has a country-of-origin ranking
            var country = ""
            (response.stats?.open ?: emptyList())
                .filter { it.byCountryOfOrigin != null }
                .map { country = it.byCountryOfOrigin?.name ?: "" }

            // A value of "0" for age, height or weight means unset and becomes "- -" directly; any
            // other value goes through orDashes.
            return AthleteInfoCard(
                age = when (response.age) {
                    "0" -> "- -"
                    else -> response.age.orDashes()
                },
                region = response.regionName.orDashes(),
                height = when (response.height) {
                    "0" -> "- -"
                    else -> response.height.orDashes()
                },
                weight = when (response.weight) {
                    "0" -> "- -"
                    else -> response.weight.orDashes()
                },
                division = response.divisionName.orDashes(),
                affiliate = response.affiliateName.orDashes(),
                bio = response.bio.orDashes(),
                country = country.orDashes(),
                team = response.teamName.orDashes()
            )
        }
    }
}
