/*
 * Provides one Function1 that captures an AthleteDetailViewModel and acts on its argument
 * according to classId. It either triggers initializeMe or returns a copy of a ViewState with the
 * localized ERROR string set.
 */
package com.syvevex.games.android.ui.games.athletes.detail

import com.syvevex.mobile.consumer.common.ui.games.athletes.detail.AthleteDetailViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import kotlin.jvm.internal.Lambda

// classId 0 restarts the "me" initialization; the other ids map a view state to its error state.
internal class `AthleteDetailModalKt$AthleteDetailModal$1$1`(
    private val athleteDetailVM: AthleteDetailViewModel,
    private val classId: Int,
) : Lambda<Any>(1), Function1<Any?, Any> {
    /**
     * Any classId other than 0 or 1 takes the else branch.
     */
    override fun invoke(p1: Any?): Any =
        when (classId) {
            0 -> {
                // The cast only checks the argument's type, because initializeMe is called on the
                // captured view model, not on p1.
                p1 as AthleteDetailViewModel
                athleteDetailVM.initializeMe()
                Unit
            }
            // copy keeps every other field, so isLoading stays as it was, whereas the else branch
            // also sets it to false.
            1 -> (p1 as AthleteDetailViewModel.ViewState).copy(
                errorMsg = athleteDetailVM.strings.get(LocalizedStringKey.ERROR)
            )
            else -> (p1 as AthleteDetailViewModel.ViewState).copy(
                isLoading = false,
                errorMsg = athleteDetailVM.strings.get(LocalizedStringKey.ERROR)
            )
        }
}
