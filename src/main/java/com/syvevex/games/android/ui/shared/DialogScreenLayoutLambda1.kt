/*
 * Captures the arguments of a composable call so that a later invoke with a composer can run the
 * same call again. The private constructor is reached only through the two public ones, which set
 * classId and map their parameters onto shared fields. For the dialog, changed goes to firstInt
 * and changed1 to secondInt. For a notification item, index goes to firstInt and changed to
 * secondInt, the reverse of the dialog pairing.
 */
package com.syvevex.games.android.ui.shared

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import coil.util.DrawableUtils
import com.syvevex.games.android.ui.settings.NotificationsScreenKt
import com.syvevex.mobile.consumer.common.data.models.AttributeStatusPair

// classId 0 recomposes DialogScreenLayout, 1 recomposes a notification Item.
class DialogScreenLayoutLambda1 private constructor(
    val classId: Int,
    val subject: Any,
    val flag: Boolean,
    val content: Function<*>,
    val firstInt: Int,
    val secondInt: Int
) : Function2<Any?, Any?, Unit> {

    constructor(
        state: DialogScreenState,
        hideHeaderShadow: Boolean,
        content: ComposableLambdaImpl,
        changed: Int,
        changed1: Int
    ) : this(0, state, hideHeaderShadow, content, changed, changed1)

    constructor(
        pair: AttributeStatusPair,
        index: Int,
        enabled: Boolean,
        onClick: Function0<*>,
        changed: Int
    ) : this(1, pair, enabled, onClick, index, changed)

    /**
     * Each branch casts the second argument to Int only as a type check and does not use its
     * value. It then passes the stored changed value with bit 0 set, so changed = 4 becomes 5,
     * through Updater.updateChangedFlags.
     */
    override operator fun invoke(p1: Any?, p2: Any?) {
        when (classId) {
            0 -> {
                val state = subject as DialogScreenState
                val lambda = content as ComposableLambdaImpl
                val composer = p1 as ComposerImpl
                p2 as Int
                val updateChangedFlags = Updater.updateChangedFlags(firstInt or 1)
                DrawableUtils.DialogScreenLayout(state, flag, lambda, composer, updateChangedFlags, secondInt)
            }
            else -> {
                val pair = subject as AttributeStatusPair
                val onClick = content as Function0<*>
                val composer = p1 as ComposerImpl
                p2 as Int
                val updateChangedFlags = Updater.updateChangedFlags(secondInt or 1)
                NotificationsScreenKt.Item(pair, firstInt, flag, onClick, composer, updateChangedFlags)
            }
        }
    }
}
