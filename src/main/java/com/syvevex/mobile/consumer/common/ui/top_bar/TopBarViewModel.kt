package com.syvevex.mobile.consumer.common.ui.top_bar

import com.syvevex.mobile.consumer.common.domain.GetTopBarTitleUseCase
import com.syvevex.mobile.consumer.common.ui.base.CommonViewStateViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import kotlinx.coroutines.Job
import org.koin.core.component.inject

/**
 * Starts with an empty title and the stages dropdown hidden.
 */
public class TopBarViewModel() :
    CommonViewStateViewModel<TopBarViewModel.ViewState>(initialState =
        ViewState(
        screenTitle = "", showStagesDropdown = false
    )
    ){


    private val strings: LocalizedString by inject()
    private var onRouteChangeJob: Job? = null
    private val getTopBarTitleUseCase: GetTopBarTitleUseCase by inject()

    /**
     * The title is non-null; an empty string means no title to show.
     */
    data class ViewState(
        val screenTitle: String,
        val showStagesDropdown: Boolean
    )
}
