/*
 * Holds one deployment's settings, decoded by kotlinx.serialization from snake_case JSON keys
 * mapped through SerialName. It also builds the versioned API base URLs from apiDomain when the
 * object is created.
 */
package com.syvevex.mobile.consumer.common.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Environment(
    val name: String,
    @SerialName("api_domain") val apiDomain: String,
    @SerialName("client_id") val clientId: String,
    @SerialName("authorize_callback") val authorizeCallback: String,
    @SerialName("cms_domain") val cmsDomain: String,
    @SerialName("games_domain") val gamesDomain: String,
    @SerialName("sso_domain") val ssoDomain: String,
    @SerialName("draft_mode_enabled") val draftModeEnabled: Boolean,
    @SerialName("mobile_s3_path") val mobileS3Path: String,
    @SerialName("delete_account") val deleteAccount: String,
    @SerialName("main_site_domain") val mainSiteDomain: String,
    @SerialName("mobile_share") val mobileShare: String,
) {
    val usersPath = apiDomain.removeSuffix("/") + "/api/users/v2"
    val authBasePath = usersPath + "/auth"
    val achievementsPath = apiDomain.removeSuffix("/") + "/api/achievements/v1"
    val socialPath = apiDomain.removeSuffix("/") + "/api/social/v1"
    val affiliatesPath = apiDomain.removeSuffix("/") + "/api/affiliates/v2"
}
