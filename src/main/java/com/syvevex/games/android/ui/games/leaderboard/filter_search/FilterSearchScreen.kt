/*
 * Shows a search dialog for one filter control, sending typed text to the FilterViewModel and
 * showing its results, loading flag and error through SearchLayout. Picking an item or closing
 * dismisses the shared dialog, and closing also clears the search.
 */
package com.syvevex.games.android.ui.games.leaderboard.filter_search

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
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
    val dialogViewModel = koinInject<DialogViewModel>()
    val keyboard = LocalSoftwareKeyboardController.current
    val focusRequester = remember { FocusRequester() }

    // The query survives configuration changes and is set locally before the model hears of it, so
    // the field shows typing at once.
    var value by rememberSaveable { mutableStateOf("") }
    val onQueryChanged = { query: String ->
        value = query
        model.onSearchTextChanged(control, query)
    }
    val onSearchItemSelected = { item: Any ->
        model.onSearchItemSelected(control, item)
        dialogViewModel.dismiss()
        Unit
    }
    // The trailing Unit makes the lambda return Unit, whatever dismiss returns.
    val onClose = {
        model.clearSearch()
        dialogViewModel.dismiss()
        Unit
    }

    // Reading viewState.value below makes each model emission recompose this screen.
    val viewState = model.viewState.collectAsState()
    val placeholder = control.placeholder
    val list = viewState.value.searchResult
    val loading = viewState.value.searchLoading
    val error = viewState.value.searchError

    SearchLayout(
        keyboard, focusRequester, value, list, onQueryChanged, placeholder, onSearchItemSelected, loading, error, onClose
    )

    // Runs after every recomposition, so focus is requested again each time.
    SideEffect {
        focusRequester.requestFocus()
    }

    // Keyed on Unit, the first search runs once per entry into composition.
    LaunchedEffect(Unit) {
        model.search(control)
    }
}
