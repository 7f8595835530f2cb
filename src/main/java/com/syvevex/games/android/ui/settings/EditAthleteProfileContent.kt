/*
 * Builds the athlete profile editing screen as one vertically scrolling column inside a Scaffold.
 * Invoking an instance draws, in order, a header from the success state's user, a localized
 * message, one block per setting section, and then the benchmark area. Sections of type LEVEL go
 * to LevelContainer, and every other type is wrapped in SettingSection with its body drawn by
 * SectionContent. Every section click calls hideSheet before showSheet with the section's type.
 * Scroll position and sheet content live in the passed ScrollState and MutableState, not in this
 * class.
 */
package com.syvevex.games.android.ui.settings

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp

import com.syvevex.games.android.ui.settings.components.SettingSection
import com.syvevex.games.android.ui.shared.OldTypography
import com.syvevex.games.android.ui.util.Colors
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import com.syvevex.mobile.consumer.common.ui.setting.base.SettingSectionViewModel
import com.syvevex.mobile.consumer.common.ui.setting.base.SettingSectionViewModel.SettingSectionType
import com.syvevex.mobile.consumer.common.ui.setting.edit_athlete_profile.EditAthleteProfileViewModel

import korlibs.memory.BitsKt

/**
 * Holds only constructor values and keeps no mutable fields of its own, so the caller owns all
 * state and callbacks.
 */
class EditAthleteProfileContent(
    val scrollState: ScrollState,
    val colors: Colors,
    val state: EditAthleteProfileViewModel.Success,
    val onClickCover: () -> Unit,
    val onClickAvatar: () -> Unit,
    val strings: LocalizedString,
    val sections: ArrayList<SettingSectionViewModel>,
    val showBenchmarks: Boolean,
    val onClickShowEditScore: () -> Unit,
    val onClickBenchmarkPrivacy: () -> Unit,
    val hideSheet: () -> Unit,
    val showSheet: (Any) -> Unit,
    val viewModel: EditAthleteProfileViewModel,
    val bottomSheetContent: MutableState<(@Composable () -> Unit)?>,
    val onClickField: (Any) -> Unit,
) {

    @Composable
    operator fun invoke() {

        Scaffold(
            content = { paddingValues ->

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(scrollState)
                        .background(color = colors.grey100, RectangleShape)
                        .padding(bottom = 30.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Header is placed outside the inner padded column, so it spans the full width
                    // with no side inset.
                    Header(state.user, onClickCover, onClickAvatar)
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(colors.grey100, RectangleShape)
                            .padding(start = 16.dp, top = 24.dp, end = 16.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // The change-takes-effect message comes before every section and uses the
                        // Body S style in grey7.
                        BitsKt.CFText_dtnedNo(
                            strings.get(LocalizedStringKey.EDIT_ATHLETE_CHANGE_TAKE_EFFECT_MESSAGE),
                            OldTypography.Body.S(colors.grey7),
                        )
                        // Sections render in list order, and each is preceded by a 28dp spacer. An
                        // empty list leaves only the message between the header and the
                        // benchmarks.
                        sections.forEach { section ->
                            Spacer(Modifier.height(28.dp))
                            // LEVEL is the only type with its own container. Any other type falls
                            // through to the generic SettingSection branch.
                            when (section.type) {
                                SettingSectionType.LEVEL -> {
                                    // Keyed on the section and both sheet callbacks so a new lambda
                                    // is only built when any changes; the click hides the open sheet
                                    // and then requests the sheet for this section's type.
                                    val onClickLevel = remember(
                                        section,
                                        hideSheet,
                                        showSheet
                                    ) { { hideSheet(); showSheet(section.type) } }
                                    LevelContainer(
                                        section.title,
                                        section.items,
                                        section.hasInfo,
                                        onClickLevel
                                    )
                                }

                                else -> {
                                    // The title is shown in uppercase, and hasInfo decides the top
                                    // divider. SectionContent also receives the sheet callbacks
                                    // and bottomSheetContent, so it can set and open a sheet from
                                    // inside the section.
                                    SettingSection(
                                        title = section.title.uppercase(),
                                        showTopDivider = section.hasInfo,
                                        content = { SectionContent(section, colors, onClickField, viewModel, hideSheet, showSheet, bottomSheetContent) },
                                        onClick = remember(
                                            section,
                                            viewModel,
                                            hideSheet,
                                            showSheet
                                        ) {
                                            {
                                                // Any open sheet is hidden first, and then the sheet
                                                // for this section's type is requested, the same
                                                // order used for level sections.
                                                hideSheet()
                                                showSheet(section.type)
                                            }
                                        },
                                    )
                                    // This extra spacer applies only to non-level sections, so the
                                    // gap after one of them is 16dp plus the next section's 28dp,
                                    // giving 44dp.
                                    Spacer(Modifier.height(16.dp))
                                }
                            }
                        }
                    }
                    // The benchmark block sits after the inner column, outside its 16dp side
                    // padding. showBenchmarks is passed through rather than checked here, so
                    // BenchmarkSection is always called.
                    BenchmarkSection(
                        state.benchmark,
                        showBenchmarks,
                        onClickShowEditScore,
                        onClickBenchmarkPrivacy,
                    )
                }
            },
        )
    }
}
