/*
 * Holds a serializable list of notification attributes, each with an id, a title and an optional
 * description; two attributes count as the same when their ids match, whatever their title or
 * description.
 */
package com.syvevex.mobile.consumer.common.data.models

import kotlinx.serialization.Serializable

@Serializable
data class BrazeNotificationAttributes(
    val attributes: List<NotificationAttribute>
) {
    @Serializable
    class NotificationAttribute(
        val id: String,
        val title: String,
        val description: String?
    ) {
        // Attributes are identified by their id alone
        override fun equals(other: Any?): Boolean {
            if (other is NotificationAttribute) {
                return other.id == id
            }
            return false
        }

        /**
         * Hashes the id alone so that it agrees with equals, letting sets and maps merge
         * attributes that share an id.
         */
        override fun hashCode(): Int {
            return id.hashCode()
        }

        override fun toString(): String {
            return "NotificationAttribute(id=$id, title=$title, description=$description)"
        }
    }
}
