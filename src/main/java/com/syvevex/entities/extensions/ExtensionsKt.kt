/*
 * Extension helpers for view visibility, pixel sizes, theme colors, locales and URI query strings;
 * each function stands alone and shares no state.
 */
package com.syvevex.entities.extensions

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.util.TypedValue
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import java.text.NumberFormat
import java.util.Locale

val DASHES = "- -"

/**
 * Null and empty strings both fall back to the placeholder, while a string of spaces is returned
 * as is.
 */
fun String?.orDashes(dash: String = DASHES) = takeUnless { it.isNullOrEmpty() } ?: dash

fun toVisibility(visible: Boolean) = if (visible) View.VISIBLE else View.GONE

/**
 * Scales by the system display density: with a density of 2.0, 8.getDp() gives 16f.
 */
fun Int.getDp(): Float = this * Resources.getSystem().displayMetrics.density

/** Digits grouped for the device locale, as FollowedAthleteCard shows ranks. */
fun Int.getLocaleFormat(): String = NumberFormat.getNumberInstance(Locale.getDefault()).format(this)

/**
 * Resolves the theme attribute and returns its raw data, which holds the color when the attribute
 * is a color.
 */
fun Context.themePrimaryColor() = TypedValue().also {
    theme.resolveAttribute(android.R.attr.colorPrimary, it, true)
}.data

fun Context.themeAccentColor() = TypedValue().also {
    theme.resolveAttribute(android.R.attr.colorAccent, it, true)
}.data

fun Context.screenWidth(): Int = resources.displayMetrics.widthPixels

fun Context.screenHeight(): Int = resources.displayMetrics.heightPixels

fun <T> multiLet(views: List<T>, block: T.() -> Unit) {
    for (it in views) {
        it.block()
    }
}

/**
 * From API 24 the first entry of the locale list is used, otherwise the single locale field.
 */
fun Configuration.localeCompat(): Locale = if (Build.VERSION.SDK_INT >= 24) locales[0] else locale

/**
 * A null uri gives an empty map, and a repeated name keeps the first value that getQueryParameter
 * returns.
 */
fun getQueryMap(uri: Uri?): Map<String, String> {
    val matches: Map<String, String> = uri?.queryParameterNames?.map { name ->
        name to uri.getQueryParameter(name)!!
    }?.toMap() ?: emptyMap()
    return matches
}

fun View.expandClickBounds(dimen: Int) {
    val parent = this.parent as ViewGroup
    val padding = this.context.resources.getDimension(dimen).toInt()
    // Posting waits until the parent has laid out, so getHitRect reads real bounds; the new
    // delegate replaces any the parent already had.
    parent.post {
        val rect = Rect()
        this.getHitRect(rect)
        rect.top -= padding
        rect.left -= padding
        rect.right += padding
        rect.bottom += padding
        parent.touchDelegate = TouchDelegate(rect, this)
    }
}
