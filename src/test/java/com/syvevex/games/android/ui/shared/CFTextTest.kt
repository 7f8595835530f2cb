/*
 * Renders CFText and RankText in a bare ComponentActivity under Robolectric's native graphics and
 * checks the font sizes their text layouts end up with. render makes a ComposeView the activity's
 * content and idles the main looper so composition and layout run. It then walks the unmerged
 * semantics tree and collects each text node's TextLayoutResult by its joined text. The test reads
 * sizes from each layout's input style, and from its span styles for the rank.
 */
package com.syvevex.games.android.ui.shared

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CFTextTest {
    @Test
    fun autoStyleShrinksToFitWhileFixedStyleAndRankPartsKeepTheirSizes() {
        val layouts = render {
            Column {
                // Ten W's on one line in a 40dp box; the assertion only needs the auto size
                // strictly between 0 and the 12sp that the same style gives when fixed.
                Box(Modifier.width(40.dp)) { CFText("WWWWWWWWWW", Typography.Data.S.auto(Color.Black), singleLine = true) }
                CFText("Fixed", Typography.Data.S(Color.Black))
                // The test expects the digits in the first style's size (28sp) and the trailing
                // letter in the second's (16sp).
                RankText("12T", Typography.Header.M.auto(Color.Black), Typography.Header.XS.auto(Color.Black))
            }
        }
        // The size actually laid out, not the size requested, so a shrink shows here.
        val shrunk = layouts.getValue("WWWWWWWWWW").layoutInput.style.fontSize
        assertTrue("$shrunk", shrunk.value > 0f && shrunk < 12.sp)
        assertEquals(12.sp, layouts.getValue("Fixed").layoutInput.style.fontSize)
        // Each span is mapped to the text it covers and its size, so "12T" must yield exactly
        // ("12", 28sp) then ("T", 16sp).
        val rank = layouts.getValue("12T").layoutInput.text
        assertEquals(
            listOf("12" to 28.sp, "T" to 16.sp),
            rank.spanStyles.map { rank.substring(it.start, it.end) to it.item.fontSize }
        )
    }

    /** The text layout of every text node drawn by [content], by its text. */
    private fun render(content: @Composable () -> Unit): Map<String, TextLayoutResult> {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val view = ComposeView(activity)
        activity.setContentView(view)
        view.setContent(content)
        // Runs the composition and layout posted to the main looper; the tree is read only after
        // this.
        shadowOf(Looper.getMainLooper()).idle()
        val layouts = mutableMapOf<String, TextLayoutResult>()
        fun walk(node: SemanticsNode) {
            val text = node.config.getOrNull(SemanticsProperties.Text)?.joinToString("")
            val results = mutableListOf<TextLayoutResult>()
            // The action fills the list with the node's layout; nodes without the action or
            // without text are skipped, and a repeated text keeps the layout found last.
            node.config.getOrNull(SemanticsActions.GetTextLayoutResult)?.action?.invoke(results)
            if (text != null && results.isNotEmpty()) layouts[text] = results.first()
            node.children.forEach { walk(it) }
        }
        // Starts from the ComposeView's first child; the cast fails if that child is not a compose
        // root.
        walk((view.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode)
        return layouts
    }
}
