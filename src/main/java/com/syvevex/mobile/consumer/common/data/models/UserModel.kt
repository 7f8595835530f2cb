package com.syvevex.mobile.consumer.common.data.models

import com.syvevex.mobile.consumer.tables.UserAthleteFollowings

/**
 * One athlete the user follows, as the social API lists them (the user id and the athlete id).
 */
typealias UserModel = UserAthleteFollowings
