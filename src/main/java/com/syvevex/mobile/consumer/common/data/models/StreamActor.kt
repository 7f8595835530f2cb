package com.syvevex.mobile.consumer.common.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serialized with an id plus a nested data object, so the input must nest actor fields under
 * "data".
 */
@Serializable
data class StreamActor(
    val id: String,
    val data: StreamActorData,
) {
    /**
     * Only name is required; any of the other fields may be absent from the input and then default
     * to null.
     */
    @Serializable
    data class StreamActorData(
        val avatar: String? = null,
        val name: String,
        @SerialName("affiliate_name")
        val affiliateName: String? = null,
        @SerialName("highest_active_credential")
        val highestActiveCredential: String? = null,
        val location: String? = null,
        @SerialName("year_affiliated")
        val yearAffiliated: Int? = null
    ) {
        // Local actor with only a name; the avatar is set to an empty string rather than left null.
        constructor(name: String) : this(avatar = "", name = name)
    }
}
