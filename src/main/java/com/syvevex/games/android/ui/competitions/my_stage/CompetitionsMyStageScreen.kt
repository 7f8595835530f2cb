/*
 * Renders a stage's personal tab from two levels of view-model state. The stage view model
 * supplies the stage, whose latest year labels the rankings, and owns the my-stage view model,
 * whose state picks an error, a spinner or the content. Each scores section has its own view model
 * and state flow, collected inside ScoresSection, so one section can show its own spinner while
 * the others are ready. The status and note callbacks are built once at the top and passed down
 * through ScoresSection into WorkoutScores, where the rows only call them. Both callbacks open
 * bottom-sheet modals through the injected modal manager, and submission buttons go through the
 * hosting activity's launchUrl.
 */
package com.syvevex.games.android.ui.competitions.my_stage

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.syvevex.games.android.R
import com.syvevex.games.android.ui.competitions.my_stage.sections.RankingSection
import com.syvevex.games.android.ui.main.MainActivity
import com.syvevex.games.android.ui.shared.ButtonSize
import com.syvevex.games.android.ui.shared.ButtonStyle
import com.syvevex.games.android.ui.shared.ButtonView
import com.syvevex.games.android.ui.shared.CFText
import com.syvevex.games.android.ui.shared.HorizontalSpacer
import com.syvevex.games.android.ui.shared.LoadingSpinner
import com.syvevex.games.android.ui.shared.OldTypography
import com.syvevex.games.android.ui.shared.Typography
import com.syvevex.games.android.ui.shared.VerticalSpacer
import com.syvevex.games.android.ui.util.LocalColors
import com.syvevex.games.android.ui.util.LocalStrings
import com.syvevex.mobile.consumer.common.data.models.CompetitionWorkoutWithScore
import com.syvevex.mobile.consumer.common.data.models.Score
import com.syvevex.mobile.consumer.common.managers.CFModalManager
import com.syvevex.mobile.consumer.common.managers.ModalRoute
import com.syvevex.mobile.consumer.common.ui.competition.stage.StageViewModel
import com.syvevex.mobile.consumer.common.ui.competition.stage.my_stage.ScoresSectionViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import org.koin.compose.koinInject
import java.util.Locale

/**
 * The My Stage tab: the user's rankings in the stage, then the scores of each of its
 * competitions, workout by workout. A score's status opens the explanation of every status; a
 * score with feedback opens the note. A workout still open for the user links to the score
 * submission page.
 */
@Composable
fun CompetitionsMyStageScreen(stageViewModel: StageViewModel) {
    val colors = LocalColors.current
    val modalManager = koinInject<CFModalManager>()
    val strings = LocalStrings.current
    val myStageViewModel = stageViewModel.myStageViewModel
    val viewState by myStageViewModel.viewState.collectAsState()
    // Reading value from the collected state still subscribes this composable, so a new stage
    // recomposes it. When the stage or its latest year is null, the rankings get an empty year
    // string.
    val stage = stageViewModel.viewState.collectAsState().value.stage

    // The info modal lists every status in the view state, not only the one tapped, so each status
    // tap opens the same list.
    val statuses = viewState.statuses.map { Score.Status(it.type, it.title, it.detail) }
    // The lambda takes no argument, so it cannot tell which score's status was tapped.
    val onStatusClicked: () -> Unit = {
        modalManager.updateAndShow(
            RoundedCornerShape(topStart = 15.dp, topEnd = 15.dp),
            ModalRoute.ScoreInfo(strings[LocalizedStringKey.HOME_SCORE_STATUS], statuses),
        )
    }
    // The subtitle says who wrote the feedback, and the message is the feedback itself; ScoreNote
    // takes them in the opposite order.
    val onNoteClicked: (subtitle: String, message: String) -> Unit = { subtitle, message ->
        modalManager.updateAndShow(
            RoundedCornerShape(topStart = 15.dp, topEnd = 15.dp),
            ModalRoute.ScoreNote(message, subtitle),
        )
    }

    Box(modifier = Modifier.fillMaxSize().background(colors.grey6)) {
        val error = viewState.error
        // The error is checked before loading, so an error shows even while the loading flag is
        // still true.
        when {
            error != null -> CFText(
                error,
                OldTypography.Body.M(colors.black),
                modifier = Modifier.align(Alignment.Center).padding(24.dp),
            )
            viewState.loading -> LoadingSpinner(false, Modifier.align(Alignment.Center))
            else -> Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
                // Without a rankings section, the column starts directly with the scores sections.
                viewState.rankingsSection?.let { section ->
                    RankingSection(section, stage?.latestYear?.toString().orEmpty())
                }
                // One section per competition, in the order the view state lists them.
                for (section in viewState.scoresSections) {
                    ScoresSection(section, onStatusClicked, onNoteClicked)
                }
                VerticalSpacer(40.dp)
            }
        }
    }
}

@Composable
private fun ScoresSection(
    section: ScoresSectionViewModel,
    onStatusClicked: () -> Unit,
    onNoteClicked: (subtitle: String, message: String) -> Unit,
) {
    val colors = LocalColors.current
    val strings = LocalStrings.current
    // Each section collects its own flow, so a change in one section recomposes only that
    // section's subtree.
    val viewState by section.viewState.collectAsState()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 24.dp)
            .background(colors.white),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(modifier = Modifier.weight(1f)) {
                CFText(strings[LocalizedStringKey.HOME_MY_SCORES], Typography.Header.M(colors.offBlack))
                CFText(
                    (section.competition.full_name ?: section.competition.name).uppercase(Locale.ROOT),
                    OldTypography.Overline.XS(colors.grey1),
                )
            }
            // The spinner sits beside the header while this section loads; any workouts already in
            // its state still render below it.
            if (viewState.loading) LoadingSpinner(false)
        }
        Divider(color = colors.grey2)
        // A divider follows every workout, including the last, and one sits under the header, so
        // three workouts give four dividers.
        for (workout in viewState.workouts) {
            WorkoutScores(workout, onStatusClicked, onNoteClicked)
            Divider(color = colors.grey2)
        }
    }
}

@Composable
private fun WorkoutScores(
    item: CompetitionWorkoutWithScore,
    onStatusClicked: () -> Unit,
    onNoteClicked: (subtitle: String, message: String) -> Unit,
) {
    // The cast requires this composable to run inside MainActivity; in any other activity it
    // throws ClassCastException.
    val activity = LocalActivity.current as MainActivity
    val colors = LocalColors.current
    val strings = LocalStrings.current
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp)) {
        CFText(item.workout.label.orEmpty().uppercase(Locale.ROOT), Typography.Header.XS(colors.black))
        item.statusMessage?.let {
            VerticalSpacer(4.dp)
            CFText(it, OldTypography.Body.S(colors.grey1))
        }
        // Each score gets its own row, with 8 dp of space above it.
        for (score in item.scores) {
            VerticalSpacer(8.dp)
            Row(verticalAlignment = Alignment.CenterVertically) {
                CFText(
                    score.scoreDisplay.uppercase(Locale.ROOT),
                    Typography.Data.MBold(colors.black),
                    modifier = Modifier.weight(1f),
                )
                // Only the status title and its icon are tappable; the score text is not.
                score.status?.let { status ->
                    Row(
                        modifier = Modifier.clickable { onStatusClicked() },
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        CFText(status.title.uppercase(Locale.ROOT), OldTypography.Overline.XS(colors.cfBlue1))
                        HorizontalSpacer(4.dp)
                        Icon(painterResource(R.drawable.ic_info), null, tint = colors.grey1)
                    }
                }
            }
            // Feedback from the affiliate, or from the review team, opens as a note.
            val affiliateNote = score.affiliateManagerFeedback?.takeIf { it.isNotEmpty() }
            // The elvis picks officialDecision whenever it is non-null, so videoAdminFeedback is
            // read only when officialDecision is null. An empty string in the chosen field gives
            // no review note.
            val reviewNote = (score.officialDecision ?: score.videoAdminFeedback)?.takeIf { it.isNotEmpty() }
            // This gives zero, one or two note links, with the affiliate's first. Every link
            // carries the same label and differs only in the subtitle and message it opens.
            listOfNotNull(
                affiliateNote?.let { strings[LocalizedStringKey.HOME_SCORES_FROM_AFFILIATE] to it },
                reviewNote?.let { strings[LocalizedStringKey.HOME_SCORES_FROM_REVIEW_TEAM] to it },
            ).forEach { (subtitle, message) ->
                CFText(
                    strings[LocalizedStringKey.HOME_SCORES_SUBMISSION_NOTE].uppercase(Locale.ROOT),
                    OldTypography.Overline.XS(colors.buttonBlue),
                    modifier = Modifier
                        .padding(top = 4.dp)
                        .clickable { onNoteClicked(subtitle, message) },
                )
            }
        }
        // With no submission path there is no button. With zero scores the label asks to submit a
        // score; with one or more it asks to submit another.
        item.submissionPath?.let { link ->
            VerticalSpacer(8.dp)
            ButtonView(
                text = strings[if (item.scores.isEmpty()) LocalizedStringKey.GENERAL_SUBMIT_SCORE else LocalizedStringKey.GENERAL_SUBMIT_ANOTHER_SCORE],
                style = ButtonStyle.Primary.Blue(),
                size = ButtonSize.Small,
                onClick = { activity.launchUrl(link) },
                fillWidth = false,
            )
        }
    }
}
