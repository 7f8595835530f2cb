package com.syvevex.games.android.ui.games.leaderboard.filter_search

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import com.syvevex.games.android.ui.shared.SearchLayout
import com.syvevex.mobile.consumer.common.data.models.Control
import com.syvevex.mobile.consumer.common.ui.dialog.DialogViewModel
import com.syvevex.mobile.consumer.common.ui.games.filter.FilterViewModel
import org.koin.compose.koinInject

@Composable
fun FilterSearchScreen(
    control: Control,
    model: FilterViewModel
) {
    val viewModel = koinInject<DialogViewModel>()
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusRequester = remember { FocusRequester() }

    // rememberSaveable keeps the typed query across configuration changes and process recreation,
    // where remember would reset it to empty.
    val query = rememberSaveable {
        mutableStateOf("")
    }

    // The query state is updated before the search call, so the field and the search always use
    // the same text.
    val onSearch = { it: String ->
        query.value = it
        onSearch(model, control.source, query.value)
    }

    // The order is tracking, then storing the selection by its position in model.options, then
    // closing. The row index must match that list.
    val onSelectRow = { it: Int ->
        trackFilterMenuSelectionEventByPosition(it)
        BottomSheetView.postFilterSelectionStore(control.source, model.options, it)
        onCloseSearch(model, viewModel)
    }

    val closeSearch = {
        onCloseSearch(model, viewModel)
    }

    val state = model.viewState.collectAsState()

    SearchLayout(
        keyboardController = keyboardController,
        focusRequester = focusRequester,
        query = query.value,
        filteredOptions = state.value.searchResult,
        onSearch = onSearch,
        searchHint = control.placeholder,
        onSelectRow = onSelectRow,
        isSearching = state.value.searchLoading,
        searchError = state.value.searchError,
        closeSearch = closeSearch,
    )

    // SideEffect runs after every successful composition, so focus is requested again on each
    // recomposition. This keeps the search field focused while results and loading state change.
    SideEffect {
        focusRequester.requestFocus()
    }

    // Loads the selector options for this control once and hands them to the model
    LaunchedEffect(Unit) {
        model.getFilterSelector(control.source)
            .targetState<FilterViewStateFilter> { viewState ->
                val content = viewState.options.map { pair ->
                    Control(
                        title = pair.title ?: "",
                        label = pair.label,
                        data = pair.data
                    )
                }
                model.setContent(content, control.source)
            }
    }
}
