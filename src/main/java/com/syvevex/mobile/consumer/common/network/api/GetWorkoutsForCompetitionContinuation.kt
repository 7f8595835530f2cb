/*
 * Keeps the paused state of GamesApi.getWorkoutsForCompetition; invokeSuspend saves the Result,
 * marks label and calls the method again with this object as its continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.syvevex.mobile.consumer.common.network.api

import com.syvevex.mobile.consumer.tables.Competition

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class GetWorkoutsForCompetitionContinuation(
    val api: GamesApi, cs: ContinuationImpl
) : ContinuationImpl(cs) {
    var savedInt: Int = 0
    /**
     * Competition from the tables package, kept across the suspension point; invokeSuspend neither
     * reads nor writes it.
     */
    var savedCompetition: Competition? = null
    var label: Int = 0
    var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // sign bit tells the callee it is being resumed
        this.label = this.label or Integer.MIN_VALUE
        // Both data arguments are null on re-entry.
        return api.getWorkoutsForCompetition(null, null, this as Continuation<Any?>)
    }

}
