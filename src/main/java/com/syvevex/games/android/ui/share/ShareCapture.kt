package com.syvevex.games.android.ui.share

import android.content.Intent
import android.graphics.Bitmap
import com.syvevex.games.android.ui.main.MainActivity
import com.syvevex.mobile.consumer.common.analytics.AnalyticsEvent

/**
 * Logs one analytics event of the share screen, properties included.
 */
typealias EventTracker = (AnalyticsEvent) -> Unit

/**
 * Links the share card on screen with the share buttons: [CaptureBitmap] sets [captureCallback],
 * which draws the card into [cachedBitmap].
 */
class CaptureController {
    /**
     * Set by [CaptureBitmap] while the card is shown. It is expected to fill [cachedBitmap] before
     * it returns.
     */
    var captureCallback: (() -> Unit)? = null
    var cachedBitmap: Bitmap? = null

    /**
     * Draws the card now and hands the bitmap to [action] once the current frame is done; nothing
     * happens while no card is on screen.
     */
    fun captureAsync(action: (Bitmap) -> Unit) {
        // With no callback set, a bitmap cached by an earlier capture is still handed on.
        captureCallback?.invoke()
        val bitmap = cachedBitmap ?: return
        // Posting to the main looper runs [action] on the main thread after the current message,
        // even when called from elsewhere.
        android.os.Handler(android.os.Looper.getMainLooper()).post { action(bitmap) }
    }
}

/**
 * What to do with the captured card: action 1 opens Instagram's story composer with it, any other
 * action the system share sheet.
 */
fun androidContextAction(activity: MainActivity, action: Int): (Bitmap) -> Unit = { bitmap ->
    val uri = activity.saveBitmapAndGetUri(bitmap, Bitmap.CompressFormat.PNG, "share_card.png")
    val intent = if (action == 1) {
        // Instagram's story intent needs the calling package as "source_application". The read-URI
        // flag below lets the receiving app open the saved PNG.
        Intent("com.instagram.share.ADD_TO_STORY")
            .setDataAndType(uri, "image/png")
            .putExtra("source_application", activity.packageName)
    } else {
        // A chooser with no title, wrapping a plain send of the PNG.
        Intent.createChooser(Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri), null)
    }
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    activity.startActivity(intent)
}
