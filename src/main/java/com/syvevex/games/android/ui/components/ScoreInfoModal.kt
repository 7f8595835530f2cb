/*
 * Builds two modal panels that share one layout. Each has a header row with a title at 80% of the
 * width and a close icon at 20%, then a divider, then blue upper-cased titles, each above a detail
 * text. ScoreInfoModal hands its title, its statuses and a dismiss callback to a private lazy
 * list. ScoreSubmissionNoteModel lays out one fixed note in a plain column and dismisses through
 * the manager itself. Neither keeps state of its own, and both close only by calling the manager's
 * dismiss.
 */
package com.syvevex.games.android.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.syvevex.games.android.R
import com.syvevex.games.android.ui.shared.CFText
import com.syvevex.games.android.ui.shared.VerticalSpacer
import com.syvevex.games.android.ui.shared.Typography.Body.M as BodyMedium
import com.syvevex.games.android.ui.shared.Typography.Header.M
import com.syvevex.games.android.ui.shared.Typography.Overline.S
import com.syvevex.games.android.ui.util.LocalColors
import com.syvevex.games.android.ui.util.LocalStrings
import com.syvevex.mobile.consumer.common.data.models.Score
import com.syvevex.mobile.consumer.common.managers.CFModalManager
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import java.util.Locale

/**
 * The status explanations of a score, under [title] with a close icon; the close icon dismisses
 * the modal. Missing statuses are skipped.
 */
@Composable
fun ScoreInfoModal(
    manager: CFModalManager,
    title: String,
    statuses: List<Score.Status?>,
) {
    // The manager is wrapped in a lambda here, so the content below knows only a close callback
    // and never the manager.
    ScoreInfoContent(title, { manager.dismiss() }, statuses)
}

@Composable
private fun ScoreInfoContent(label: String, onCloseCallback: () -> Unit, statuses: List<Score.Status?>) {
    val colors = LocalColors.current
    // The list is lazy, so with many statuses only the rows on screen are composed. The header and
    // the closing spacer are single items of the same list.
    LazyColumn(modifier = Modifier.fillMaxWidth()) {
        item {
            VerticalSpacer(20.dp)
            Row(
                modifier = Modifier.padding(horizontal = 20.dp),
                verticalAlignment = Alignment.Top
            ) {
                CFText(
                    text = label,
                    style = M(colors.black),
                    modifier = Modifier.weight(0.8f),
                    textAlign = TextAlign.Start,
                )
                Column(
                    modifier = Modifier.weight(0.2f),
                    horizontalAlignment = Alignment.End
                ) {
                    // The 32dp box with 8dp of padding on each side leaves a 16dp drawn icon (32 −
                    // 2×8). With a null contentDescription, accessibility services get no label
                    // for it.
                    Image(
                        painter = painterResource(id = R.drawable.ic_close),
                        contentDescription = null,
                        modifier = Modifier
                            .width(32.dp)
                            .height(32.dp)
                            .padding(8.dp)
                            .clickable { onCloseCallback() },
                    )
                }
            }
            VerticalSpacer(10.dp)
            Divider(color = colors.grey9)
        }
        // Nulls are dropped before the rows are built, so [a, null, b] gives two rows. With no
        // non-null status, only the header and the bottom spacer show. The rows have no key, so
        // they are tracked by position.
        items(statuses.filterNotNull()) { status ->
            Column(modifier = Modifier.padding(horizontal = 24.dp, vertical = 12.dp)) {
                // Locale.ROOT makes the upper-casing the same on every device, so a title with an
                // "i" does not become a dotted capital under a Turkish locale.
                CFText(text = status.title.uppercase(Locale.ROOT), style = S(color = colors.buttonBlue))
                CFText(text = status.detail, style = BodyMedium(colors.primaryCrossFitBlack), modifier = Modifier.padding(top = 8.dp))
            }
        }
        item { VerticalSpacer(24.dp) }
    }
}

/**
 * Uses the same header, divider and title-over-detail block as the score info, but for one note.
 * The heading is always the localized submission-note string, not a parameter.
 */
@Composable
fun ScoreSubmissionNoteModel(
    manager: CFModalManager,
    subtitle: String,
    message: String,
) {
    val colors = LocalColors.current
    val stringsJson = LocalStrings.current
    // A plain Column rather than a lazy one: the content is one block and does not scroll by
    // itself.
    Column(
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        VerticalSpacer(20.dp)
        Row(
            modifier = Modifier.padding(horizontal = 20.dp),
            verticalAlignment = Alignment.Top
        ) {
            Column(modifier = Modifier.weight(0.8f)) {
                CFText(
                    text = stringsJson.get(LocalizedStringKey.HOME_SCORES_SUBMISSION_NOTE),
                    textAlign = TextAlign.Start,
                    style = M(colors.black),
                    modifier = Modifier.fillMaxWidth()
                )
            }
            Column(
                modifier = Modifier.weight(0.2f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.End
            ) {
                val icClose = painterResource(id = R.drawable.ic_close)
                Image(
                    modifier = Modifier
                        .width(32.dp)
                        .height(32.dp)
                        .padding(8.dp)
                        .clickable {
                            // Dismisses through the manager directly rather than through a
                            // callback parameter.
                            manager.dismiss()
                        },
                    painter = icClose, contentDescription = null
                )
            }
        }
        VerticalSpacer(10.dp)
        Divider(color = colors.grey9)
        Column(
            modifier = Modifier.padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Upper-cased with Locale.ROOT like the status titles above, so both panels show their
            // subtitles the same way.
            CFText(text = subtitle.uppercase(Locale.ROOT), style = S(color = colors.buttonBlue))
            CFText(text = message, style = BodyMedium(colors.primaryCrossFitBlack), modifier = Modifier.padding(top = 8.dp))
        }
    }
}
