/*
 * Builds a full-screen search. A top row holds a rounded text field and a cancel label, and below
 * it a box filling the rest of the height shows a spinner, an error, or a lazy list of results.
 * Each result is cast to SearchResult and handed to the row composable for its kind. All four
 * kinds end in SearchItemRow and share one click handler. The caller owns the query, the results
 * and the searching and error flags, and passes them in as parameters.
 */
package com.syvevex.games.android.ui.shared

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syvevex.games.android.R
import com.syvevex.mobile.consumer.common.data.models.SearchResult

/**
 * A search screen: a field holding [query] with a cancel action, and under it the results. While
 * [isSearching] a spinner shows, a [searchError] shows in place of the results, and otherwise each
 * result of [filteredOptions] is a row that calls [onSelectRow] with it. Each change of the text is
 * passed to [onSearch]; [focusRequester] is attached to the field. Cancelling or choosing a row
 * hides the keyboard first.
 */
@Composable
fun SearchLayout(
    keyboardController: SoftwareKeyboardController?,
    focusRequester: FocusRequester,
    query: String,
    filteredOptions: List<Any>,
    onSearch: (String) -> Unit,
    searchHint: String?,
    onSelectRow: (SearchResult) -> Unit,
    isSearching: Boolean,
    searchError: String?,
    closeSearch: () -> Unit,
) {
    // Read once and reused for the field text, the search icon tint, the cancel label and the
    // error message.
    val black = colorResource(R.color.black)
    // Shared by all four row composables, so every kind of result takes the same path to
    // onSelectRow.
    val onClick: (SearchResult) -> Unit = {
        keyboardController?.hide()
        onSelectRow(it)
    }
    // The white background covers the whole screen, behind both the search row and the results.
    Column(modifier = Modifier.fillMaxSize().background(colorResource(R.color.white))) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The field is controlled: it shows query and reports edits to onSearch, so typing
            // changes nothing on screen unless the caller updates query. The 44 dp height with a
            // 22 dp corner radius gives fully round ends, and clip comes before background so the
            // grey fill is rounded too.
            CFTextField(
                text = query,
                onValueChange = onSearch,
                style = OldTypography.Body.M(black),
                modifier = Modifier
                    .weight(1f)
                    .height(44.dp)
                    .clip(RoundedCornerShape(22.dp))
                    .background(colorResource(R.color.grey_6))
                    .padding(horizontal = 12.dp),
                textFieldModifier = Modifier.focusRequester(focusRequester),
                beforeText = {
                    Image(
                        painter = painterResource(R.drawable.ic_search),
                        contentDescription = null,
                        colorFilter = ColorFilter.tint(black),
                    )
                },
                placeholder = {
                    CFText(searchHint ?: "", OldTypography.Body.M(colorResource(R.color.grey_1)))
                },
            )
            HorizontalSpacer(12.dp)
            CFText(
                stringResource(R.string.GENERAL_CANCEL),
                OldTypography.Body.M(black),
                Modifier.clickable {
                    keyboardController?.hide()
                    closeSearch()
                },
            )
        }
        // weight(1f) gives this box all the height left under the search row.
        Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
            // The branches are checked in order, so isSearching wins over an error, and an error
            // hides any results still in filteredOptions.
            when {
                isSearching -> LoadingSpinner(modifier = Modifier.align(Alignment.Center))
                // Called in the Box's scope with no alignment, so ErrorLayout centres the message
                // in the box.
                searchError != null -> ErrorLayout(searchError, black)
                else -> LazyColumn(contentPadding = PaddingValues(16.dp)) {
                    itemsIndexed(filteredOptions) { index, item ->
                        // Only rows after the first get a gap above them.
                        if (index != 0) {
                            VerticalSpacer(8.dp)
                        }
                        // Each item must be a SearchResult, or the cast throws ClassCastException.
                        // The when lists Athlete, Region, Hashtag and Affiliate with no else
                        // branch.
                        when (val result = item as SearchResult) {
                            is SearchResult.Athlete -> AthleteItem(result, onClick)
                            is SearchResult.Region -> RegionItem(result, onClick)
                            is SearchResult.Hashtag -> HashtagItem(result, onClick)
                            is SearchResult.Affiliate -> AffiliateItem(result, onClick)
                        }
                    }
                }
            }
        }
    }
}

/** A found athlete or team: the name, and under it the affiliate when there is one. */
@Composable
fun AthleteItem(result: SearchResult.Athlete, onClick: (SearchResult) -> Unit) {
    // An empty affiliate becomes null, so no blank subtitle line is drawn under the name.
    SearchItemRow(result.athlete.name, result.athlete.affiliate.ifEmpty { null }) { onClick(result) }
}

/** A found region, by its display name. */
@Composable
fun RegionItem(result: SearchResult.Region, onClick: (SearchResult) -> Unit) {
    SearchItemRow(result.option.display, null) { onClick(result) }
}

/** A found hashtag, by its label. */
@Composable
fun HashtagItem(result: SearchResult.Hashtag, onClick: (SearchResult) -> Unit) {
    SearchItemRow(result.hashtag.label, null) { onClick(result) }
}

/** A found affiliate, by its name. */
@Composable
fun AffiliateItem(result: SearchResult.Affiliate, onClick: (SearchResult) -> Unit) {
    SearchItemRow(result.affiliate.name, null) { onClick(result) }
}

/**
 * The shared row for every result kind: a bold black title and an optional small grey subtitle.
 * The 8 dp vertical padding comes after clickable, so the padding is part of the tap area.
 */
@Composable
private fun SearchItemRow(title: String, subtitle: String?, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 8.dp),
    ) {
        CFText(title, OldTypography.Body.MBold(colorResource(R.color.black)))
        if (subtitle != null) {
            CFText(subtitle, OldTypography.Body.S(colorResource(R.color.grey_1)))
        }
    }
}
