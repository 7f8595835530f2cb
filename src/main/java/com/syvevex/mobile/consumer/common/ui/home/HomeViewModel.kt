/*
 * Drives the home screen by loading a chain of data, on a background dispatcher, into one
 * immutable ViewState. The chain runs in order: the user and greeting title, app options that
 * decide the header banner, affiliate feed groups with their new-activity count, the active
 * competition, and finally the home sections. initialize reuses cached data and the current
 * sections, while refresh passes forceReload so caches and existing sections are skipped. A failed
 * user or app-options load ends the chain with the generic error message and no sections.
 * onBannerClicked later reads the banner destination stored during the chain.
 */
package com.syvevex.mobile.consumer.common.ui.home

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.syvevex.mobile.consumer.common.data.models.ActivityFeedGroup
import com.syvevex.mobile.consumer.common.data.models.AppOptions
import com.syvevex.mobile.consumer.common.data.models.User
import com.syvevex.mobile.consumer.common.data.repositories.AffiliatesRepository
import com.syvevex.mobile.consumer.common.domain.GetAppOptionsUseCase
import com.syvevex.mobile.consumer.common.domain.GetHomeSectionContentUseCase
import com.syvevex.mobile.consumer.common.domain.GetRecentCompetitionsUseCase
import com.syvevex.mobile.consumer.common.domain.GetUserIdUseCase
import com.syvevex.mobile.consumer.common.domain.GetUserUseCase
import com.syvevex.mobile.consumer.common.ui.base.CommonViewStateViewModel
import com.syvevex.mobile.consumer.common.ui.home.base.HomeSectionViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import com.syvevex.mobile.consumer.common.ui.routing.DeepLinkHandler
import com.syvevex.mobile.consumer.common.ui.routing.RouterManager
import com.syvevex.mobile.consumer.tables.Competition

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.update

import org.koin.core.component.inject

class HomeViewModel : CommonViewStateViewModel<HomeViewModel.ViewState>(ViewState()) {
    /**
     * loading starts true so the first frame shows progress until a load finishes; title and
     * banner texts default to empty strings rather than null.
     */
    data class ViewState(
        val loading: Boolean = true,
        val error: String? = null,
        val user: User? = null,
        val title: String? = "",
        val sections: List<HomeSectionViewModel> = emptyList(),
        val showHeaderBanner: Boolean = false,
        val bannerTitle: String? = "",
        val bannerSubtitle: String? = "",
        val bannerBackgroundColor: String? = null,
        val bannerLogoUrl: String? = null,
        val bannerLogoBackgroundColor: String? = null,
        val bannerDestination: String? = null,
        val competition: Competition? = null,
        val activityFeedGroups: List<ActivityFeedGroup> = emptyList(),
        val activityFeedGroupsWithUser: List<ActivityFeedGroup> = emptyList(),
        val activityCount: Int = 0
    )

    private val getUserIdUseCase: GetUserIdUseCase by inject()
    private val getUserUseCase: GetUserUseCase by inject()
    private val getRecentCompetitionsUseCase: GetRecentCompetitionsUseCase by inject()
    private val getHomeSectionContentUseCase: GetHomeSectionContentUseCase by inject()
    private val getAppOptionsUseCase: GetAppOptionsUseCase by inject()
    private val strings: LocalizedString by inject()
    private val affiliatesRepository: AffiliatesRepository by inject()

    /**
     * Lets a new initialize call cancel the load it started before; refresh tracks its own job in
     * reloadJob.
     */
    private var initializeJob: Job? = null
    private var reloadJob: Job? = null

    fun initialize() {
        // Clear the new activity badge before loading again
        if (viewState.value.activityCount > 0) {
            // loadContent recomputes activityCount from the feed groups, so the badge comes back
            // only if the groups still report new activity.
            _viewState.update { it.copy(activityCount = 0) }
        }
        initializeJob?.cancel()
        // Runs with forceReload false, so the use cases may answer from caches and the current
        // sections are handed on for reuse.
        initializeJob = launch(dispatchers.default) { loadContent(false) }
    }

    /**
     * Pull to refresh: reloads everything, skipping the caches.
     */
    fun refresh() {
        reloadJob?.cancel()
        reloadJob = launch(dispatchers.default) { loadContent(true) }
    }

    /**
     * A banner destination that is an app link navigates inside the app; any other address opens
     * in the browser.
     */
    fun onBannerClicked(activity: Activity, deepLinkHandler: DeepLinkHandler, routerManager: RouterManager) {
        // Nothing happens until a load has stored a banner destination.
        val destination = viewState.value.bannerDestination ?: return
        val routes = deepLinkHandler.onReceiveDeepLink(destination)
        // A null or empty route list means the handler did not recognise the address, so it falls
        // through to ACTION_VIEW; startActivity throws ActivityNotFoundException if no installed
        // app can open it.
        if (!routes.isNullOrEmpty()) {
            routerManager.navigate(routes)
        } else {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(destination)))
        }
    }

    override fun cleanup() {
        super.cleanup()
        // The section view models come from GetHomeSectionContentUseCase and are held only in the
        // state, so they are cleaned up from here.
        viewState.value.sections.forEach(HomeSectionViewModel::cleanup)
    }

    private suspend fun loadContent(forceReload: Boolean) {
        // Without a user id the load stops without touching state, leaving loading and error as
        // they were.
        val userId = getUserIdUseCase() ?: return

        // The loading indicator is raised only on a first load or after an error; when sections
        // are already shown they stay on screen while the reload runs.
        if (_viewState.value.sections.isEmpty() || _viewState.value.error != null) {
            _viewState.update {
                it.copy(loading = true, error = null)
            }
        }

        val result = getUser(userId)
        if (result == null) {
            _viewState.update {
                it.copy(
                    loading = false,
                    error = strings.get(LocalizedStringKey.GENERAL_TECHNICAL_DIFFICULT),
                    sections = emptyList()
                )
            }
            return
        }

        // For example, a first name of Lee and a welcome string containing %s give that string
        // with every %s replaced by Lee, all upper-cased; with no first name the title is empty.
        val firstName = result.firstName
        _viewState.update {
            it.copy(
                user = result,
                title = firstName?.let {
                    strings.get(LocalizedStringKey.HOME_WELCOME)
                        .replace("%s", firstName)
                        .uppercase()
                } ?: ""
            )
        }

        // On failure loadAppOptions has already written the error state, so returning here just
        // stops the chain.
        val appOptions = loadAppOptions(forceReload) ?: return

        val cardTitle = appOptions.headerCard?.title
        val cardSubtitle = appOptions.headerCard?.subtitle
        // The banner needs both the flag and a header card; otherwise only showHeaderBanner is
        // cleared, and the earlier banner fields stay in state.
        if (appOptions.showCompetitionHeaderCard && appOptions.headerCard != null) {
            _viewState.update {
                it.copy(
                    showHeaderBanner = true,
                    bannerTitle = cardTitle ?: "",
                    bannerSubtitle = cardSubtitle ?: "",
                    bannerBackgroundColor = appOptions.headerCard.backgroundColor,
                    bannerLogoUrl = appOptions.headerCard.logoUrl,
                    bannerLogoBackgroundColor = appOptions.headerCard.logoBackgroundColor,
                    bannerDestination = appOptions.headerCard.destination,
                )
            }
        } else {
            _viewState.update {
                it.copy(showHeaderBanner = false)
            }
        }

        // A null or empty result clears both feed lists and resets the count to zero.
        val feedGroups = affiliatesRepository.getAvailableFeedGroup(userId)

        if (feedGroups?.isNotEmpty() == true) {
            var newActivityCount = 0
            // For example, groups reporting 2, 0 and 3 new activities give an activityCount of 5,
            // counting hidden groups as well.
            feedGroups.forEach { newActivityCount += it.newActivityCount }
            _viewState.update {
                // activityFeedGroups keeps only displayed groups, while the WithUser list also
                // keeps groups in which the user can respond to an existing request.
                it.copy(
                    activityFeedGroups = feedGroups.filter { it.feedDisplay },
                    activityFeedGroupsWithUser = feedGroups.filter { it.feedDisplay || it.canRespondToExistingRequest },
                    activityCount = newActivityCount
                )
            }
        } else {
            _viewState.update {
                it.copy(
                    activityFeedGroups = listOf(),
                    activityFeedGroupsWithUser = listOf(),
                    activityCount = 0
                )
            }
        }

        val competitionResult = getRecentCompetitionsUseCase(forceReload)
        // Any non-success competition result still loads the sections, just without an active
        // competition.
        if (competitionResult !is GetRecentCompetitionsUseCase.Result.Success) {
            loadSections(null, forceReload, appOptions)
            return
        }

        // Only the first active competition in list order is used.
        val competition: Competition? = competitionResult.competitions.find { it.is_active }

        if (competition == null) {
            loadSections(null, forceReload, appOptions)
            return
        }

        if (competition.parent_competition_id == null) {
            val childrenCompetitions = competitionResult.competitions.filter { it.parent_competition_id == competition.numerical_id }.sortedBy { it.is_active }
        } else {
            val childrenCompetitions = emptyList<Competition>()
        }

        loadSections(competition, forceReload, appOptions)
    }

    private suspend fun getUser(userId: String): User? {
        return when (val result = getUserUseCase(userId)) {
            is GetUserUseCase.Result.Success -> {
                result.user
            }
            // The error case becomes null, and loadContent then shows the generic error.
            GetUserUseCase.Result.Error -> null
        }
    }

    private suspend fun loadAppOptions(forceReload: Boolean): AppOptions? {
        return when (val result = getAppOptionsUseCase(forceReload)) {
            is GetAppOptionsUseCase.Result.Success -> {
                result.data
            }
            is GetAppOptionsUseCase.Result.Error -> {
                // The error is written here, so callers only need to stop when they get null.
                _viewState.update {
                    it.copy(
                        loading = false,
                        error = strings.get(LocalizedStringKey.GENERAL_TECHNICAL_DIFFICULT),
                        sections = emptyList()
                    )
                }
                null
            }
        }
    }

    private suspend fun loadSections(
        activeCompetition: Competition?,
        forceReload: Boolean,
        options: AppOptions
    ) {
        val sections = getHomeSectionContentUseCase(
            currentSections = if (forceReload) {
                emptyList()
            } else {
                viewState.value.sections
            },
            forceReload = forceReload,
            appOptions = options,
            userFeedGroupId = null,
            activityFeedGroups = viewState.value.activityFeedGroups
        )

        when (sections) {
            is GetHomeSectionContentUseCase.Result.Success -> {
                // An empty section list is treated as a failure and shows the generic error; the
                // competition is stored only together with a non-empty section list.
                if (sections.sections.isEmpty()) {
                    _viewState.update {
                        it.copy(
                            loading = false,
                            error = strings.get(LocalizedStringKey.GENERAL_TECHNICAL_DIFFICULT),
                            sections = emptyList()
                        )
                    }
                } else {
                    _viewState.update {
                        it.copy(
                            loading = false,
                            error = null,
                            sections = sections.sections,
                            competition = activeCompetition
                        )
                    }
                }
            }
        }
    }

}
