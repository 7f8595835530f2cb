/*
 * Suspension state for GamesApi.getAffiliateLeaderboard; the file-level suppression is what lets
 * it extend the stdlib-internal ContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.syvevex.mobile.consumer.common.network.api

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class GetAffiliateLeaderboardContinuation(val api: GamesApi, cs: ContinuationImpl) :
    ContinuationImpl(cs) {
    var savedInt: Int = 0
    var label: Int = 0
    var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // sign bit tells the callee it is being resumed
        this.label = this.label or Integer.MIN_VALUE
        // Re-enters the method with 0, null and null; a COROUTINE_SUSPENDED return keeps the
        // coroutine waiting, any other value completes cs.
        return api.getAffiliateLeaderboard(0, null, null, this as Continuation<Any?>)
    }

}
