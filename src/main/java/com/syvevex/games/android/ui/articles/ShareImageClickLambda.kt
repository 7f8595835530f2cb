/*
 * Turns one callback into a no-argument handler for three kinds of payload. It casts the stored
 * image to the type chosen by classId before passing it on.
 */
package com.syvevex.games.android.ui.articles

import com.syvevex.mobile.consumer.common.data.models.OpenStatCard
import com.syvevex.mobile.consumer.common.ui.competition.stage.schedule.StageScheduleSuccessViewState.Schedule.Block.Item

private class ShareImageClickLambda(
    private val onShareImageClicked: (Any?) -> Unit,
    private val classId: Int,
    private val image: Any?,
) : Function0<Unit> {
    override fun invoke() {
        // If the image does not match the type for its id, or is null for ids 0 to 2, the cast
        // throws. Any other id passes the image on unchanged.
        when (classId) {
            0 -> onShareImageClicked.invoke(image as String)
            1 -> onShareImageClicked.invoke(image as OpenStatCard)
            2 -> onShareImageClicked.invoke(image as Item)
            else -> onShareImageClicked.invoke(image)
        }
    }
}
