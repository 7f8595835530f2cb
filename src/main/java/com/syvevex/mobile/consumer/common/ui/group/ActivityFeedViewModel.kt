/*
 * Holds two separate states for an activity feed. The inherited ViewState carries loading, success
 * and error. A private InteractiveState flow carries comments, members, groups, reactions and the
 * current selections. All five dependencies are lazy Koin inject() delegates, so each is looked up
 * on first use rather than at construction.
 */
package com.syvevex.mobile.consumer.common.ui.group

import com.syvevex.mobile.consumer.common.data.models.*
import com.syvevex.mobile.consumer.common.data.repositories.AffiliatesRepository
import com.syvevex.mobile.consumer.common.data.repositories.CommonEnvironmentRepository
import com.syvevex.mobile.consumer.common.domain.GetAppOptionsUseCase
import com.syvevex.mobile.consumer.common.domain.GetUserIdUseCase
import com.syvevex.mobile.consumer.common.ui.base.CommonViewStateViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString

import io.ktor.http.toCommonStateFlow

import kotlinx.coroutines.flow.MutableStateFlow

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ActivityFeedViewModel : CommonViewStateViewModel<ActivityFeedViewModel.ViewState>(
    initialState = ViewState()
), KoinComponent {
    private val strings: LocalizedString by inject()
    private val affiliatesRepository: AffiliatesRepository by inject()
    private val getUserIdUseCase: GetUserIdUseCase by inject()
    private val getAppOptionsUseCase: GetAppOptionsUseCase by inject()
    private val environmentRepository: CommonEnvironmentRepository by inject()

    /**
     * Kept private so only this class writes it; interactiveState exposes it through
     * toCommonStateFlow.
     */
    private val _interactiveState = MutableStateFlow(InteractiveState())
    val interactiveState = _interactiveState.toCommonStateFlow()

    /**
     * Every field has a default, so InteractiveState() is an empty starting point that updates
     * change through copy(). groupMemberList maps each group to a nullable list, so a key can hold
     * null, which is distinct from an empty member list.
     */
    data class InteractiveState(
        val comments: Map<String, PostComment> = emptyMap(),
        val members: List<AffiliateMember> = emptyList(),
        val searchText: String = "",
        val selectedGroup: AffiliateGroup? = null,
        val currentActivity: Pair<Activity, Boolean>? = null,
        val currentComment: String? = null,
        val reactionList: ReactionList? = null,
        val groupMemberList: Map<AffiliateGroup, List<AffiliateMember>?> = emptyMap(),
        val selectedMember: AffiliateMember? = null,
        val groupMeta: GroupMetaData? = null
    )

    /**
     * loading starts true and success starts null, so a new instance reads as loading with no
     * outcome yet.
     */
    data class ViewState(
        val loading: Boolean = true,
        val success: Boolean? = null,
        val error: String? = null
    )

    /**
     * The companion has no members, but it gives the type a Companion object that extensions can
     * target.
     */
    companion object
}
