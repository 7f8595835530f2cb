/*
 * Reads a user certificate from JSON and hands it on as the UserCertificate model.
 */
package com.syvevex.mobile.consumer.common.network.responses

import com.syvevex.mobile.consumer.common.data.models.UserCertificate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing type stays null and a missing is_active reads as false.
 */
@Serializable
data class UserCertificateResponse(
    val type: String? = null,
    @SerialName("is_active") val isActive: Boolean = false,
) : DTO {
    override fun toModel(): UserCertificate = UserCertificate(type = type, isActive = isActive)
}
