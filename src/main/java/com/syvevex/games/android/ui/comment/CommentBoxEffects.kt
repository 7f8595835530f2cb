/*
 * Suspending inline helpers, each taking a Boolean flag, that run focus, clipboard, animation and
 * loading side effects. They delay a focus request, copy a text field's selection to the
 * clipboard, animate a border value between 0 and 1, turn an app-options result into a use-case
 * result, and restart leaderboard pagination. They share no state, act only on the objects passed
 * in, and must be called from a coroutine.
 */
package com.syvevex.games.android.ui.comment

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.internal.toClipEntry
import androidx.compose.foundation.text.HandleState
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.TextRange

import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.domain.GetAppOptionsUseCase
import com.syvevex.mobile.consumer.common.ui.games.leaderboard.LeaderboardViewModel

import io.ktor.client.call.getSelectedText

import kotlinx.coroutines.delay

internal suspend inline fun requestFocusAfterDelay(
    focusRequester: FocusRequester,
    shouldFocus: Boolean,
) {
    if (shouldFocus) {
        // When the flag is false nothing happens; otherwise the coroutine waits 500 ms first, and
        // cancelling it during the wait skips the focus request.
        delay(timeMillis = 500)
        focusRequester.requestFocus()
    }
}

// Copies the selected text; when the flag is set the selection is first collapsed to its end.
internal suspend inline fun copySelectedTextToClipboard(
    selectionManager: TextFieldSelectionManager,
    shouldFocus: Boolean,
) {
    // A collapsed selection (caret only) yields null, so nothing reaches the clipboard.
    val selectedText = if (!selectionManager.value.selection.collapsed) {
        selectionManager.value.getSelectedText().also {
            if (shouldFocus) {
                // max is the later offset whatever the drag direction, so a selection of 3..8 or
                // 8..3 leaves the caret at 8.
                val selection = selectionManager.value.selection.max
                val newValue = selectionManager.createTextFieldValue(
                    annotatedString = selectionManager.value.annotatedString,
                    selection = TextRange(selection),
                )
                selectionManager.onValueChange(newValue)
                // After the selection collapses, its handles are hidden.
                selectionManager.setHandleState(HandleState.None)
            }
        }
    } else null

    selectedText?.let {
        // If there is no clipboard, the text is dropped.
        selectionManager.clipboard?.setClip(it.toClipEntry())
    }
}

internal suspend inline fun animateFocusHighlight(
    border: Animatable<Float, AnimationVector1D>,
    shouldFocus: Boolean,
) {
    // Animatable starts from its current value, so toggling during an animation turns it back from
    // where it is.
    border.animateTo(targetValue = if (shouldFocus) 1f else 0f)
}

/**
 * A Left becomes Success carrying its value and a Right becomes Error; the flag is passed straight
 * to getAppOptions.
 */
internal suspend inline fun loadAppOptions(
    useCase: GetAppOptionsUseCase,
    shouldFocus: Boolean,
): GetAppOptionsUseCase.Result = when (val result = useCase.contentRepository.getAppOptions(shouldFocus)) {
    is Either.Right -> GetAppOptionsUseCase.Result.Error
    is Either.Left -> GetAppOptionsUseCase.Result.Success(
        appOptions = result.value,
    )
}

internal suspend inline fun deactivateAndLoadFirstPage(
    viewModel: LeaderboardViewModel,
    shouldFocus: Boolean,
) {
    viewModel.pagination.apply {
        // Pagination is marked inactive before the first page is requested, with the flag
        // forwarded.
        active = false
        loadFirstPage(true, shouldFocus)
    }
}
