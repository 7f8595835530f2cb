@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.syvevex.mobile.consumer.common.network.api

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Keeps the paused state of the three-argument GamesApi.searchAthletes overload, the same name
 * that SearchAthletesContinuation re-enters with one argument.
 */
class SearchAthletesFullContinuation(val api: GamesApi, cs: ContinuationImpl) :
    ContinuationImpl(cs) {
    var savedInt: Int = 0
    var label: Int = 0
    var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // sign bit tells the callee it is being resumed
        this.label = this.label or Integer.MIN_VALUE
        // Three nulls select the three-argument overload; this object is the continuation.
        return api.searchAthletes(null, null, null, this as Continuation<Any?>)
    }

}
