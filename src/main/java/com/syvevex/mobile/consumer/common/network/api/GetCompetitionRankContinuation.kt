@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.syvevex.mobile.consumer.common.network.api

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Suspension state for GamesApi.getCompetitionRank, resumed by saving the Result, flagging label
 * and calling the method again.
 */
class GetCompetitionRankContinuation(val api: GamesApi, cs: ContinuationImpl) :
    ContinuationImpl(cs) {
    var savedInt: Int = 0
    var label: Int = 0
    var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // sign bit tells the callee it is being resumed
        this.label = this.label or Integer.MIN_VALUE
        // Two null data arguments; the continuation argument is this object, so cs is only
        // completed after the method finishes.
        return api.getCompetitionRank(null, null, this as Continuation<Any?>)
    }

}
