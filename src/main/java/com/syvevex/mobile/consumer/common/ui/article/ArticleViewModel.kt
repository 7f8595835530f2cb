/*
 * Loads one article through GetArticleUseCase and publishes the progress as view state: Loading
 * while the fetch runs, then a Success carrying the article and optional share url, or an Error
 * with a localized message. Each call to initialize cancels the job of the previous call before
 * starting a new load.
 */
package com.syvevex.mobile.consumer.common.ui.article

import com.syvevex.mobile.consumer.common.data.models.Article
import com.syvevex.mobile.consumer.common.data.models.UiState
import com.syvevex.mobile.consumer.common.domain.GetArticleUseCase
import com.syvevex.mobile.consumer.common.domain.MainSiteBaseUrlUseCase
import com.syvevex.mobile.consumer.common.ui.base.CommonViewStateViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import kotlinx.coroutines.Job
import org.koin.core.component.inject

class ArticleViewModel : CommonViewStateViewModel<ArticleViewModel.ViewState>(
    ViewState(
        ui = UiState.Loading()
    )
) {

    private val strings by inject<LocalizedString>()
    private val getArticleUseCase by inject<GetArticleUseCase>()
    val mainSiteBaseUrlUseCase by inject<MainSiteBaseUrlUseCase>()

    /**
     * ui holds a [Success] or an [Error].
     */
    data class ViewState(
        val ui: UiState
    )

    data class Success(
        val data: Article,
        val shareUrl: String?
    )

    data class Error(
        val message: String
    )

    /**
     * Holds the load started by the latest initialize call, so the next call can cancel it.
     */
    var initializeJob: Job? = null

    /**
     * Loads the article at [url]; the share url, when known, travels with it to the screen.
     */
    fun initialize(url: String, shareUrl: String? = null) {
        initializeJob?.cancel()
        initializeJob = launch(dispatchers.default) {
            // Resetting to Loading means a reload does not keep showing the previous article or
            // error while the new fetch runs.
            _viewState.value = ViewState(UiState.Loading())
            val result = getArticleUseCase(url)
            _viewState.value = ViewState(
                if (result is GetArticleUseCase.Result.Success) {
                    UiState.Success(Success(result.article, shareUrl))
                } else {
                    // Every result other than Success maps to the same generic localized error
                    // text, with no detail of the cause.
                    UiState.Error(Error(strings.get(LocalizedStringKey.ERROR)))
                }
            )
        }
    }
}
