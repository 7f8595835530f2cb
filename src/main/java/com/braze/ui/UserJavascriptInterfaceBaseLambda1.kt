/*
 * Puts four BrazeUser subscription updates behind one Function1 and picks one by classId. Each
 * branch casts the argument to BrazeUser and passes it with the stored
 * NotificationSubscriptionType to its helper or step.
 */
package com.braze.ui

import com.braze.BrazeUser
import com.braze.enums.NotificationSubscriptionType
import com.braze.ui.actions.brazeactions.steps.SetEmailSubscriptionStep
import com.braze.ui.actions.brazeactions.steps.SetPushNotificationSubscriptionStep

class `UserJavascriptInterfaceBase$$ExternalSyntheticLambda1`(
    val type: NotificationSubscriptionType,
    val classId: Int
) :
    Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // Values 0 and 1 go to UserJavascriptInterfaceBase helpers and 2 to the email subscription
        // step. Any other value, including negatives, falls to the push subscription step. Every
        // branch casts p1, so an argument that is not a BrazeUser throws ClassCastException.
        return when (classId) {
            0 -> UserJavascriptInterfaceBase.`$r8$lambda$Wqqar9GWGvYiQBZjNsMV6z81_ME`(
                type,
                p1 as BrazeUser
            )
            1 -> UserJavascriptInterfaceBase.`$r8$lambda$OLJzEFsZmNKIULHZMXwxXQWWp1Y`(
                type,
                p1 as BrazeUser
            )
            2 -> SetEmailSubscriptionStep.`$r8$lambda$Tr2yDLECFNq1FNlsFX3d_pW0K18`(
                type,
                p1 as BrazeUser
            )
            else -> SetPushNotificationSubscriptionStep.`$r8$lambda$gpNtu1XqOAwI__1PVAIajy9Q5Z4`(
                type,
                p1 as BrazeUser
            )
        }
    }
}
