/*
 * Keeps the paused state of GamesApi.getActiveCompetitions: on resume, invokeSuspend records the
 * result, flags label and calls the method again with itself as its continuation, so cs is
 * completed only afterwards.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.syvevex.mobile.consumer.common.network.api

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class GetActiveCompetitionsContinuation(val api: GamesApi, cs: ContinuationImpl) :
    ContinuationImpl(cs) {
    var savedInt: Int = 0
    var label: Int = 0
    var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // sign bit tells the callee it is being resumed
        this.label = this.label or Integer.MIN_VALUE
        return api.getActiveCompetitions(this as Continuation<Any?>)
    }

}
