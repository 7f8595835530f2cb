/*
 * Suspension state for GamesApi.getCompetitionControlsById, which takes three data arguments;
 * invokeSuspend re-enters it with itself after saving the result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.syvevex.mobile.consumer.common.network.api

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class GetCompetitionControlsByIdContinuation(
    val api: GamesApi, cs: ContinuationImpl
) : ContinuationImpl(cs) {
    var savedInt: Int = 0
    /**
     * Three String slots kept across the suspension; invokeSuspend leaves them untouched and
     * passes null for each of the three parameters.
     */
    var savedFirstArg: String? = null
    var savedSecondArg: String? = null
    var savedThirdArg: String? = null
    /**
     * With label 0, OR-ing in Integer.MIN_VALUE gives -2147483648.
     */
    var label: Int = 0
    var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // sign bit tells the callee it is being resumed
        this.label = this.label or Integer.MIN_VALUE
        return api.getCompetitionControlsById(null, null, null, this as Continuation<Any?>)
    }

}
