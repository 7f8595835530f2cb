/*
 * Builds the content of the athlete detail header inside a ConstraintLayout as a composable lambda
 * object. Each pass that isn't skipped writes the shared tracker state, resets the layout scope
 * and creates three references. It then places a follow and share row, an optional circular
 * profile picture and an optional levels section. The profile row's constraint takes the levels
 * reference, so the two are positioned together.
 */
package com.syvevex.games.android.ui.games.athletes.detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import coil.compose.rememberAsyncImagePainter
import coil.util._SvgUtils
import com.syvevex.games.android.R
import com.syvevex.games.android.ui.articles.BodyImageAction
import com.syvevex.games.android.ui.shared.LevelsInfoLayout
import com.syvevex.games.android.ui.top_bar.TopBarAction
import com.syvevex.games.android.ui.util.Colors
import com.syvevex.mobile.consumer.common.data.models.CompetitionAthlete
import okhttp3.CacheControl
import org.slf4j.helpers.Util

class AthleteDetailLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val profileIcon: String?,
    private val dlrs: List<AthleteDetailUseCase.DLRData>?,
    private val athlete: CompetitionAthlete,
    private val showLevelsInfo: () -> Unit,
    private val userFollowsAthlete: Boolean?,
    private val onToggleFollowAthlete: () -> Unit,
    private val shareable: Boolean,
    private val onShareClicked: () -> Unit,
    private val colors: Colors
) : @Composable() (Composer, Int) -> Unit {
    @Composable
    override fun invoke(p1: Composer, p2: Int) {
        // A pass is skipped only when the low two bits of the change flags equal 2 and the
        // composer allows skipping. For example, p2 = 6 gives 6 and 3 = 2, so the pass is skipped,
        // while p2 = 7 gives 3 and the content is laid out again.
        if ((p2 and 3) == 2 && p1.skipping) {
            p1.skipToGroupEnd()
            return
        }
        contentTracker.value = Unit
        // Clears the scope so the createRef calls below start fresh on each pass instead of adding
        // to the previous pass's references.
        scope.reset()
        val followRowRef = scope.createRef()
        // Created even when dlrs is null, because the profile row's constraint still receives this
        // reference.
        val levelsRef = scope.createRef()
        val profileRef = scope.createRef()
        with(scope) {
            // Follow and share actions
            Row(modifier = Modifier.constrainAs(followRowRef, remember { AthleteDetailConstrainFirst }).padding(top = 16.dp, end = 16.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                // Null hides the follow button entirely; true or false is passed through as the
                // current follow state.
                if (userFollowsAthlete != null) {
                    CacheControl.Companion.FollowButton(userFollowsAthlete, onToggleFollowAthlete)
                }
                if (shareable) {
                    // The spacer sits inside the shareable branch, so no gap is left when sharing
                    // is off.
                    _SvgUtils.HorizontalSpacer(18.dp)
                    // Keyed on onShareClicked, so the click handler is rebuilt only when that
                    // callback changes.
                    Image(Util.painterResource(R.drawable.ic_share), contentDescription = null, modifier = Modifier.clickable(onClick = remember(onShareClicked) {
                        TopBarAction(4, onShareClicked)
                    }))
                }
            }
            if (profileIcon != null) {
                Row(modifier = Modifier.constrainAs(profileRef, remember(levelsRef) {
                    BodyImageAction(levelsRef, 4)
                }).padding(start = 16.dp, bottom = 16.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    // Loads the icon asynchronously and keeps the painter across recompositions
                    // for the same profileIcon value.
                    val painter = rememberAsyncImagePainter(profileIcon)
                    val shape = CircleShape
                    // Draws a 68 dp image cropped to fill a circle, with a 2 dp border in
                    // colors.black.
                    Image(painter, contentDescription = null, modifier = Modifier.size(68.dp).clip(shape).border(2.dp, colors.black, shape), contentScale = ContentScale.Crop)
                }
            }
            // A non-null empty list still shows the levels layout; only null removes it.
            if (dlrs != null) {
                LevelsInfoLayout(athlete, dlrs, Modifier.constrainAs(levelsRef, remember { AthleteDetailConstrainSecond }), remember(showLevelsInfo) {
                    TopBarAction(5, showLevelsInfo)
                })
            }
        }
    }
}
