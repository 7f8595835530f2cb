/*
 * Shows the search dialog for one bottom-nav tab. Typed text goes to the injected search view
 * model, whose state feeds SearchLayout with the results, hint, loading flag and error. Choosing a
 * result or closing the dialog dismisses it through the dialog view model. Leaving composition
 * hides the keyboard and clears the search.
 */
package com.syvevex.games.android.ui.top_bar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import com.syvevex.games.android.ui.shared.SearchLayout
import com.syvevex.mobile.consumer.common.data.models.SearchResult
import com.syvevex.mobile.consumer.common.ui.dialog.DialogViewModel
import com.syvevex.mobile.consumer.common.ui.routing.BottomNavTab
import com.syvevex.mobile.consumer.common.ui.routing.RouterManager
import com.syvevex.mobile.consumer.common.ui.top_bar.TopBarSearchViewModel
import org.koin.compose.koinInject

@Composable
fun TopBarSearchScreen(
    tab: BottomNavTab,
) {
    val routerManager = koinInject<RouterManager>()
    val dialogViewModel = koinInject<DialogViewModel>()
    val viewModel = koinInject<TopBarSearchViewModel>()

    val focusManager = LocalFocusManager.current
    val keyboard = LocalSoftwareKeyboardController.current
    val focusRequester = remember { FocusRequester() }

    // rememberSaveable keeps the typed text when the screen is recreated.
    var value by rememberSaveable { mutableStateOf("") }
    val onClose: () -> Unit = { dialogViewModel.dismiss() }
    // Focus is cleared before the view model routes with the tab, and the dialog is dismissed only
    // after that.
    val onItemSelected: (SearchResult) -> Unit = { item ->
        focusManager.clearFocus()
        viewModel.onSearchItemSelected(item, routerManager, tab)
        dialogViewModel.dismiss()
    }
    val onQueryChanged = { query: String ->
        value = query
        viewModel.onTextChanged(query)
    }

    // Keyed on Unit, so the effect is set up once; its dispose step runs only when the screen
    // leaves composition.
    DisposableEffect(Unit) {
        onDispose {
            keyboard?.hide()
            viewModel.clearSearch()
        }
    }

    val viewState = viewModel.viewState.collectAsState()
    val loading = viewState.value.searchLoading
    val error = viewState.value.searchError
    val list = viewState.value.searchResult
    // A null hint becomes an empty placeholder.
    val placeholder = viewState.value.searchHint ?: ""

    SearchLayout(
        keyboard, focusRequester, value, list, onQueryChanged, placeholder, onItemSelected, loading, error, onClose,
    )

    // SideEffect runs after every successful composition, so focus is requested again whenever the
    // state recomposes the screen.
    SideEffect {
        focusRequester.requestFocus()
    }
}
