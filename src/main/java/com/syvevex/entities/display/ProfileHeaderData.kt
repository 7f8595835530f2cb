/*
 * Builds the profile header from a personalized response, putting first and last name on separate
 * lines. Competitions reads "Open" when open stats exist, otherwise "- -".
 */
package com.syvevex.entities.display

import com.syvevex.entities.responses.PersonalizedResponse

data class ProfileHeaderData(
    val athleteName: String,
    val competitions: String,
    val profilePicS3key: String,
) {
    companion object {
        fun fromResponse(personalizedResponse: PersonalizedResponse): ProfileHeaderData =
            ProfileHeaderData(
                athleteName = "${personalizedResponse.firstName}\n${personalizedResponse.lastName}",
                competitions = if(personalizedResponse.stats?.open.isNullOrEmpty()) "- -" else "Open",
                profilePicS3key = personalizedResponse.profilePicS3key ?: ""
            )
    }
}
