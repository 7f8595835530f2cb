package com.syvevex.mobile.consumer.common.data.models

import kotlinx.serialization.Serializable

/**
 * Serialized form keeps only the attribute and subscription flag, since id is a body property
 * derived from the attribute.
 */
@Serializable
data class AttributeStatusPair(val attribute: BrazeNotificationAttributes.NotificationAttribute, val isSubscribed: Boolean) {
    // Defaults to the attribute's id; not part of equality
    val id: String = attribute.id
}
