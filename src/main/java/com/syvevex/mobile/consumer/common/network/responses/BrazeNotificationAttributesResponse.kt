/*
 * Converts a decoded notification-attribute list into the BrazeNotificationAttributes model by
 * copying each entry's id, title and optional description, keeping their order.
 */
package com.syvevex.mobile.consumer.common.network.responses

import com.syvevex.mobile.consumer.common.data.models.BrazeNotificationAttributes
import kotlinx.serialization.Serializable

@Serializable
data class BrazeNotificationAttributesResponse(
    val attributes: List<NotificationAttribute> = emptyList()
) : DTO {
    @Serializable
    data class NotificationAttribute(
        val id: String,
        val title: String,
        val description: String? = null,
    )

    override fun toModel(): BrazeNotificationAttributes =
        BrazeNotificationAttributes(
            attributes = attributes.map {
                BrazeNotificationAttributes.NotificationAttribute(it.id, it.title, it.description)
            },
        )
}
