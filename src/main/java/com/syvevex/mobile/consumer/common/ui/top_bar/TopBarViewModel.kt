/*
 * Holds the top bar's view state, which is the screen title and whether the stages dropdown shows,
 * and rebuilds both from the current route each time the caller reports a route change.
 */
package com.syvevex.mobile.consumer.common.ui.top_bar

import com.syvevex.mobile.consumer.common.domain.GetTopBarTitleUseCase
import com.syvevex.mobile.consumer.common.ui.base.CommonViewStateViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import com.syvevex.mobile.consumer.common.ui.routing.Route
import kotlinx.coroutines.Job
import org.koin.core.component.inject

/**
 * Starts with an empty title and the dropdown hidden until the first onRouteChange.
 */
public class TopBarViewModel() :
    CommonViewStateViewModel<TopBarViewModel.ViewState>(
        ViewState(
        screenTitle = "", showStagesDropdown = false
    )
    ){


    private val strings: LocalizedString by inject()
    var onRouteChangeJob: Job? = null
    val getTopBarTitleUseCase: GetTopBarTitleUseCase by inject()

    data class ViewState(
        val screenTitle: String,
        val showStagesDropdown: Boolean
    )

    /**
     * The title of the new top route; a stage detail also shows the stages dropdown.
     */
    fun onRouteChange(current: Route?) {
        // A null route gives an empty title instead of keeping the previous one.
        val title = current?.let { getTopBarTitleUseCase.invoke(it) } ?: ""
        // Both fields are replaced together, so leaving a competition detail hides the dropdown
        // again.
        updateViewState { it.copy(screenTitle = title, showStagesDropdown = current is Route.Competitions.Detail) }
    }
}
