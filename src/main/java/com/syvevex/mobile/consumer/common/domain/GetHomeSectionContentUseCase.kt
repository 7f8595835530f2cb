/*
 * Builds the list of home sections from the sections already shown, and at present that list holds
 * only a stories section. The public invoke runs the stories lookup in a child coroutine and
 * awaits it. Whatever that lookup yields is then wrapped in a Success, the only Result subtype.
 * The private helper reuses an existing stories section or creates a new one, then asks it to load
 * content using the force flag and the feed group data.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.ActivityFeedGroup
import com.syvevex.mobile.consumer.common.data.models.AppOptions
import com.syvevex.mobile.consumer.common.ui.home.base.HomeSectionViewModel
import com.syvevex.mobile.consumer.common.ui.home.base.HomeStoriesSectionViewModel
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class GetHomeSectionContentUseCase : UseCase() {

    sealed class Result {
        data class Success(val sections: List<HomeSectionViewModel>) : Result()
    }

    suspend operator fun invoke(
        currentSections: List<HomeSectionViewModel>,
        forceReload: Boolean,
        appOptions: AppOptions,
        userFeedGroupId: Int?,
        activityFeedGroups: List<ActivityFeedGroup>
    ): Result.Success =
        coroutineScope {
            val result = mutableListOf<HomeSectionViewModel>()
            // Because async runs inside coroutineScope, an exception thrown while loading stories
            // cancels the scope and propagates out of invoke instead of becoming a Result.
            val storiesSection = async {
                getStoriesSectionViewModel(
                    currentSections,
                    forceReload,
                    appOptions,
                    userFeedGroupId,
                    activityFeedGroups
                )
            }
            // A null section is skipped, so the returned list can be empty.
            storiesSection.await()?.let {
                result += it
            }

            return@coroutineScope Result.Success(sections = result.toList())
        }

    // Reuses an existing stories section if present; yields null when it has no content to show.
    private suspend fun getStoriesSectionViewModel(
        currentSections: List<HomeSectionViewModel>,
        forced: Boolean,
        appOptions: AppOptions,
        userFeedGroupId: Int?,
        activityFeedGroups: List<ActivityFeedGroup>
    ): HomeStoriesSectionViewModel? {
        // Only the first stories section in currentSections is reused, so its state carries into
        // loadContent, and any further stories sections are dropped.
        val storiesSection = currentSections.filterIsInstance<HomeStoriesSectionViewModel>()
            .firstOrNull()
            ?.run {
                this
            }
            ?: HomeStoriesSectionViewModel()
        // The Boolean from loadContent decides visibility, so false removes even a reused section
        // from the output.
        return if (storiesSection.loadContent(
                forced,
                appOptions,
                userFeedGroupId,
                activityFeedGroups
            )
        ) {
            storiesSection
        } else {
            null
        }
    }
}
