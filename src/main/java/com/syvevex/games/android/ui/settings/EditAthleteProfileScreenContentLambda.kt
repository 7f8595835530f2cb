/*
 * Draws each item of one settings section as a FieldItem row with a thin divider between rows, and
 * picks each row's click handler by item type. Bio and other text rows get a handler built from
 * onClickField and the item. Weight and Height rows get one built from the edit-profile view
 * model, the sheet show and hide functions and the bottom sheet content delegate. Each handler is
 * kept with remember, so it is rebuilt only when its keys change. Items outside the Text branches
 * draw no row.
 */
package com.syvevex.games.android.ui.settings

import androidx.compose.foundation.layout.height
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.syvevex.games.android.ui.util.Colors
import com.syvevex.mobile.consumer.common.ui.setting.base.SettingItemViewModel
import com.syvevex.mobile.consumer.common.ui.setting.base.SettingSectionViewModel
import com.syvevex.mobile.consumer.common.ui.setting.edit_athlete_profile.EditAthleteProfileViewModel

import com.braze.communication.`e$$ExternalSyntheticLambda1`
import io.ktor.http.`Url$$ExternalSyntheticLambda1`

/**
 * Renders the items of one settings section, separated by dividers.
 */
class EditAthleteProfileScreenContentLambda(
    val section: SettingSectionViewModel,
    val colors: Colors,
    val onClickField: (SettingItemViewModel) -> Unit,
    val viewModel: EditAthleteProfileViewModel,
    val hideSheet: () -> Unit,
    val showSheet: (() -> Unit) -> Unit,
    val bottomSheetContentDelegate: MutableState<@Composable (() -> Unit) -> Unit>
) {

    @Composable
    operator fun invoke() {
        // The index is used only to decide whether a divider comes first.
        section.items.forEachIndexed { index, item ->

            if (index > 0) {
                // A divider comes before every item but the first, so a section of three items
                // gets two dividers.
                Divider(color = colors.grey100, modifier = Modifier.height(1.dp))
            }
            // The when takes the first matching branch, so Bio, Weight and Height must stay above
            // the general Text branch or they would get the plain text handler.
            when (item) {
                is SettingItemViewModel.Text.Bio -> {
                    // A null value is shown as "-", the same as in the other three branches.
                    FieldItem(
                        item.canEdit,
                        item.title,
                        item.value ?: "-",
                        remember(onClickField, item) {
                            // This handler is keyed on onClickField and item, so a new callback or
                            // item instance gives a new handler. The leading 1 sets it apart from
                            // the 2 used for generic text rows.
                            `Url$$ExternalSyntheticLambda1`(
                                1,
                                onClickField,
                                item
                            )
                        },
                    )

                }
                is SettingItemViewModel.Text.Weight -> {
                    FieldItem(
                        item.canEdit,
                        item.title,
                        item.value ?: "-",
                        remember(viewModel, item, hideSheet, showSheet) {
                            // Weight passes 3 as the last argument, while Height passes 4 with
                            // otherwise the same arguments.
                            `e$$ExternalSyntheticLambda1`(
                                viewModel,
                                item,
                                hideSheet,
                                showSheet,
                                bottomSheetContentDelegate,
                                3
                            )
                        },
                    )
                }
                is SettingItemViewModel.Text.Height -> {
                    FieldItem(
                        item.canEdit,
                        item.title,
                        item.value ?: "-",
                        remember(viewModel, item, hideSheet, showSheet) {
                            `e$$ExternalSyntheticLambda1`(
                                viewModel,
                                item,
                                hideSheet,
                                showSheet,
                                bottomSheetContentDelegate,
                                4
                            )
                        },
                    )
                }
                is SettingItemViewModel.Text -> {
                    FieldItem(
                        item.canEdit,
                        item.title,
                        item.value ?: "-",
                        remember(onClickField, item) {
                            // This branch catches every Text item not matched by the branches
                            // above.
                            `Url$$ExternalSyntheticLambda1`(
                                2,
                                onClickField,
                                item
                            )
                        },
                    )
                }
                else -> {}
            }
        }
    }

}
