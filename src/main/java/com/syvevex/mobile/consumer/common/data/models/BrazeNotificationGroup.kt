package com.syvevex.mobile.consumer.common.data.models

/**
 * A push subscription group the user can turn on or off, as listed in subscription_groups.json.
 */
typealias BrazeNotificationGroup = BrazeNotificationAttributes.NotificationAttribute
