/*
 * The landing screen of the COMPETITIONS tab. It collects StageLandingViewModel's viewState and
 * shows a spinner, an error view whose retry calls initialize, or a scrolling column of stage rows
 * followed by the partner section. On entering, it runs onViewCreated and tracks the screen view
 * once; on leaving, it calls cleanup. A stage tap goes through openStage with a StageViewModel
 * taken from Koin, the same call the detail screen uses to switch stages. A partner tap opens the
 * link through MainActivity.
 */
package com.syvevex.games.android.ui.competitions

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.syvevex.games.android.R
import com.syvevex.games.android.ui.main.MainActivity
import com.syvevex.games.android.ui.shared.CFText
import com.syvevex.games.android.ui.shared.ErrorView
import com.syvevex.games.android.ui.shared.LoadingSpinner
import com.syvevex.games.android.ui.shared.OldTypography
import com.syvevex.games.android.ui.shared.Typography
import com.syvevex.games.android.ui.shared.VerticalSpacer
import com.syvevex.games.android.ui.util.LocalColors
import com.syvevex.games.android.ui.util.LocalStrings
import com.syvevex.mobile.consumer.common.analytics.AnalyticsConstants
import com.syvevex.mobile.consumer.common.analytics.AnalyticsEvent
import com.syvevex.mobile.consumer.common.analytics.AnalyticsUtil
import com.syvevex.mobile.consumer.common.data.models.Partner
import com.syvevex.mobile.consumer.common.data.models.Stage
import com.syvevex.mobile.consumer.common.data.models.UiState
import com.syvevex.mobile.consumer.common.ui.competition.stage.StageViewModel
import com.syvevex.mobile.consumer.common.ui.competition.stage.landing.StageLandingViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import com.syvevex.mobile.consumer.common.ui.routing.RouterManager
import korlibs.time.DateTime
import org.koin.compose.koinInject
import java.util.Locale

/**
 * The base of the COMPETITIONS tab: the stages of the season, then the partners. A stage opens
 * its detail; a partner opens its site. Entering the screen tracks the stages screen view.
 */
@Composable
fun CompetitionsLandingScreen(
    viewModel: StageLandingViewModel,
    onViewCreated: (StageLandingViewModel) -> Unit,
) {
    // The cast requires the screen to be hosted by MainActivity, whose launchUrl opens partner
    // links; any other host makes it throw.
    val activity = LocalActivity.current as MainActivity
    val routerManager = koinInject<RouterManager>()
    // This view model is never used on this screen; it is only handed to openStage, which resets
    // and initializes it for the tapped stage.
    val stageViewModel = koinInject<StageViewModel>()

    // Keyed on Unit, this runs once per entry, not per recomposition. onDispose releases the view
    // model through cleanup when the screen leaves composition.
    DisposableEffect(Unit) {
        onViewCreated(viewModel)
        viewModel.trackEvent(
            AnalyticsUtil.buildScreen(AnalyticsConstants.Screen.COMPETITION_STAGES, AnalyticsConstants.Tab.COMPETITIONS)
        )
        onDispose {
            viewModel.cleanup()
        }
    }
    // The partner's site opens first, then the click is tracked with the link and the partner's
    // name.
    val onSponsorClicked: (Partner) -> Unit = { sponsor ->
        activity.launchUrl(sponsor.linkUrl)
        viewModel.trackEvent(
            AnalyticsEvent("Sponsor Clicked", mapOf("link" to sponsor.linkUrl, "link_name" to sponsor.name), false)
        )
    }
    val onStageClicked: (Stage) -> Unit = { stage -> openStage(routerManager, stageViewModel, stage) }

    val viewState by viewModel.viewState.collectAsState()
    val colors = LocalColors.current
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.grey6),
    ) {
        // Each UiState branch casts its payload to StageLandingViewModel's own Error or Success
        // type, so the view model must emit those types or the cast throws.
        when (val ui = viewState.ui) {
            is UiState.Loading -> LoadingSpinner(false, Modifier.align(Alignment.Center))
            is UiState.Error -> ErrorView((ui.error as StageLandingViewModel.Error).message) { viewModel.initialize() }
            is UiState.Success -> {
                val result = ui.result as StageLandingViewModel.Success
                // BoxWithConstraints provides the available width, which is passed on to the
                // partner section.
                BoxWithConstraints {
                    val screenWidth = maxWidth
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState())
                            .testTag("stageLanding"),
                    ) {
                        // Stages come first and partners follow after a 24dp gap; the whole column
                        // scrolls as one, with the test tag "stageLanding".
                        StagesSection(result.stages, onStageClicked)
                        VerticalSpacer(24.dp)
                        CompetitionsPartnerSection(result.partners, screenWidth, onSponsorClicked)
                    }
                }
            }
        }
    }
}

@Composable
private fun StagesSection(stages: List<Stage>, onStageClicked: (Stage) -> Unit) {
    val colors = LocalColors.current
    val strings = LocalStrings.current
    // Title in upper case, then every stage row followed by a divider, the last row included; an
    // empty list leaves only the title.
    Column(modifier = Modifier.fillMaxWidth()) {
        CFText(
            strings[LocalizedStringKey.STAGE_LANDING_TITLE].uppercase(Locale.ROOT),
            OldTypography.Overline.M(colors.black),
            modifier = Modifier.padding(start = 16.dp, top = 24.dp, bottom = 12.dp),
        )
        for (stage in stages) {
            StageItem(stage, onStageClicked)
            Divider(color = colors.grey2)
        }
    }
}

@Composable
private fun StageItem(stage: Stage, onStageClicked: (Stage) -> Unit) {
    val colors = LocalColors.current
    val strings = LocalStrings.current
    // An active competition is in progress; one whose end has passed is complete.
    val endDate = stage.competition.end_date
    // is_active is checked first, so an active competition whose end date has passed still reads
    // as in progress. A competition that is inactive with no end date, or whose end is still
    // ahead, gets no status line. The date is compared with the time of composition, so the label
    // does not change by itself while the screen stays open.
    val status = when {
        stage.competition.is_active -> strings[LocalizedStringKey.STAGE_LANDING_STATUS_IN_PROGRESS]
        endDate != null && endDate < DateTime.now() -> strings[LocalizedStringKey.STAGE_LANDING_STATUS_COMPLETE]
        else -> null
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.white)
            .clickable { onStageClicked(stage) }
            .padding(horizontal = 16.dp, vertical = 20.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // weight(1f) gives the text column the remaining width, which keeps the arrow at the row's
        // right edge.
        Column(modifier = Modifier.weight(1f)) {
            CFText(stage.name.uppercase(Locale.ROOT), Typography.Header.M(colors.black))
            // The date line and its spacer are skipped when the date is null or empty.
            stage.date?.takeIf { it.isNotEmpty() }?.let {
                VerticalSpacer(4.dp)
                CFText(it, OldTypography.Body.S(colors.grey1))
            }
            // The status color follows is_active: liveRed while in progress, grey3 when complete.
            status?.let {
                VerticalSpacer(4.dp)
                CFText(
                    it.uppercase(Locale.ROOT),
                    OldTypography.Overline.XS(if (stage.competition.is_active) colors.liveRed else colors.grey3),
                )
            }
        }
        Icon(
            painter = painterResource(R.drawable.ic_right_arrow),
            contentDescription = null,
            tint = colors.grey3,
        )
    }
}
