/*
 * Holds the state for a single group post's detail in two parts. The inherited ViewState carries
 * loading and the outcome. A private InteractiveState flow carries the post, its comments and its
 * like data. The three dependencies are lazy Koin inject() delegates, resolved on first access.
 */
package com.syvevex.mobile.consumer.common.ui.group

import com.syvevex.mobile.consumer.common.data.models.*
import com.syvevex.mobile.consumer.common.data.repositories.AffiliatesRepository
import com.syvevex.mobile.consumer.common.domain.GetUserIdUseCase
import com.syvevex.mobile.consumer.common.ui.base.CommonViewStateViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString

import io.ktor.http.toCommonStateFlow

import kotlinx.coroutines.flow.MutableStateFlow

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class GroupPostDetailViewModel : CommonViewStateViewModel<GroupPostDetailViewModel.ViewState>(
    initialState = ViewState()
), KoinComponent {
    private val strings: LocalizedString by inject()
    private val getUserIdUseCase: GetUserIdUseCase by inject()
    private val affiliatesRepository: AffiliatesRepository by inject()

    private val _interactiveState = MutableStateFlow(InteractiveState())
    val interactiveState = _interactiveState.toCommonStateFlow()

    /**
     * loadingComment starts true and commentFetched starts false, so a fresh state reads as
     * comments not yet loaded. The like and comment counts are stored apart from the comments
     * list, so they need not equal comments.size.
     */
    data class InteractiveState(
        val selectedGroup: AffiliateGroup? = null,
        val activity: GroupPost? = null,
        val loadingComment: Boolean = true,
        val commentFetched: Boolean = false,
        val comments: List<GrouppersPostComment> = emptyList(),
        val currentComment: String? = null,
        val userLiked: Boolean = false,
        val likeTotalCount: Int = 0,
        val commentTotalCount: Int = 0
    )

    /**
     * This has the same fields as ActivityFeedViewModel.ViewState but is its own nested type, so
     * the two cannot be used in place of each other.
     */
    data class ViewState(
        val loading: Boolean = true,
        val success: Boolean? = null,
        val error: String? = null
    )
}
