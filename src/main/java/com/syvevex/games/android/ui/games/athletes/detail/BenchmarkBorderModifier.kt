/*
 * Picks the border set for one benchmark row by its index and applies it through UtilsKt.border
 * inside a composition group. Row 0 gets inner borders in the first three slots and greyBorder
 * last. The row at index max gets greyBorder second and lastItemBorder last. Every other row gets
 * greyBorder in both the second and last slots.
 */
package com.syvevex.games.android.ui.games.athletes.detail

import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier
import com.syvevex.games.android.util.Border
import com.syvevex.games.android.util.UtilsKt

class BenchmarkBorderModifier(
    val idx: Int,
    val greyBorder: Border,
    val max: Int,
    val lastItemBorder: Border
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(obj: Any?, obj2: Any?, obj3: Any?): Any? {
        val modifier: Modifier = obj as Modifier
        val composer: ComposerImpl = obj2 as ComposerImpl
        composer.startReplaceGroup(1865097463)
        val border = greyBorder
        val result = if (idx == 0) {
            // Each shape runs in its own replace group, so one shape's innerBorder_Iv8Zu3U calls
            // keep slots separate from another's. With max 3, idx 0 takes this branch, idx 3 the
            // next one, and idx 1 and 2 the last.
            composer.startReplaceGroup(-873314988)
            val bordered = UtilsKt.border(
                modifier,
                AthleteDetailScreenKt.innerBorder_Iv8Zu3U(composer),
                AthleteDetailScreenKt.innerBorder_Iv8Zu3U(composer),
                AthleteDetailScreenKt.innerBorder_Iv8Zu3U(composer),
                border
            )
            composer.endReplaceGroup()
            bordered
        } else {
            if (idx == max) {
                composer.startReplaceGroup(-872974701)
                val bordered = UtilsKt.border(
                    modifier,
                    AthleteDetailScreenKt.innerBorder_Iv8Zu3U(composer),
                    border,
                    AthleteDetailScreenKt.innerBorder_Iv8Zu3U(composer),
                    lastItemBorder
                )
                composer.endReplaceGroup()
                bordered
            } else {
                composer.startReplaceGroup(-872632585)
                val bordered = UtilsKt.border(
                    modifier,
                    AthleteDetailScreenKt.innerBorder_Iv8Zu3U(composer),
                    border,
                    AthleteDetailScreenKt.innerBorder_Iv8Zu3U(composer),
                    border
                )
                composer.endReplaceGroup()
                bordered
            }
        }
        composer.endReplaceGroup()
        return result
    }

}
