/*
 * Deletes a workout card when invoked: it launches HomeRemoveWorkoutAction in the given scope,
 * then calls onDismissed. The card passed in is not used; the action picks the workout itself.
 */
package com.syvevex.games.android.ui.home

import com.syvevex.games.android.ui.main.MainActivity
import com.syvevex.mobile.consumer.common.data.models.HomeCard
import com.syvevex.mobile.consumer.common.ui.home.base.HomeStoriesSectionViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import korlibs.io.async.launchImmediately
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

internal class HomeCardDeleteHandler(
    private val coroutineScope: CoroutineScope,
    private val onDismissed: () -> Unit,
    private val homeStoriesSectionViewModel: Ref.ObjectRef<HomeStoriesSectionViewModel?>,
    private val activity: MainActivity,
    private val strings: LocalizedString
) : Function1<HomeCard, Unit> {
    override fun invoke(it: HomeCard) {
        coroutineScope.launchImmediately {
            HomeRemoveWorkoutAction(homeStoriesSectionViewModel, activity, strings).invoke()
        }

        // Called without waiting for the launched removal to complete, so the card is dismissed
        // even when removal fails.
        onDismissed()
    }
}
