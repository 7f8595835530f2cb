/*
 * Compose drawing modifiers and small Android helpers. One modifier paints a two-part gradient
 * behind its content. The other modifiers draw borders behind the content, either per side or as a
 * full outline. The four DrawScope offset functions give the border lines their end points.
 * Alongside these are a digit filter, a constraint shortcut, a short toast and a check for whether
 * a package is installed.
 */
@file:JvmName("UtilsKt")

package com.syvevex.games.android.util

import android.content.Context
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.constraintlayout.compose.ConstrainScope

/**
 * drawWithCache builds both brushes once and reuses them until the size changes, so redraws do not
 * rebuild the gradients.
 */
val athleteBackgroundGradient: Modifier =
    Modifier.drawWithCache {
        val halfHeight = size.height.div(other = 2f)
        // This always equals halfHeight. For example, a height of 200 gives a halfHeight of 100,
        // so the bottom rectangle starts at y = 100 and the two halves meet exactly.
        val bottomTop = size.height - halfHeight
        val topGradient =
            Brush.linearGradient(
                0f to Color.Black,
                0.1506f to Color.DarkGray,
                0.3145f to Color.Gray,
                0.7916f to Color.LightGray,
                1f to Color.White,
                tileMode = TileMode.Clamp
            )
        // The stops mirror topGradient (0.2084 = 1 − 0.7916, and so on), so the bottom half runs
        // back from white to black.
        val bottomGradient =
            Brush.linearGradient(
                0f to Color.White,
                0.2084f to Color.LightGray,
                0.6855f to Color.Gray,
                0.8494f to Color.DarkGray,
                1f to Color.Black,
                tileMode = TileMode.Clamp
            )

        // Both gradient rectangles are painted first and the content over them, as a background.
        onDrawWithContent {
            // Top half, drawn from the origin
            drawRect(
                brush = topGradient,
                size = Size(width = size.width, height = halfHeight)
            )
            // Bottom part, filling the rest of the area
            drawRect(
                brush = bottomGradient,
                topLeft = Offset(x = 0f, y = bottomTop)
            )
            drawContent()
        }
    }

/**
 * Each side is drawn only when its Border is non-null. Each line is centred on the edge, so half
 * of its stroke falls outside the bounds. Sides are drawn top, right, bottom, then left, so later
 * lines paint over earlier ones at the corners. drawBehind keeps the content on top.
 */
fun Modifier.border(leftBorder: Border? = null, topBorder: Border? = null, bottomBorder: Border? = null, rightBorder: Border? = null): Modifier {
    return this.drawBehind {
        val boxWidth = size.width
        val boxHeight = size.height

        topBorder?.let {
            val (topStart, topEnd) = topOffsets()
            drawLine(
                color = it.color,
                start = topStart,
                end = topEnd,
                strokeWidth = it.strokeWidth.toPx()
            )
        }

        rightBorder?.let {
            // boxWidth is size.width here, so the line sits on the right edge.
            val (rightStart, rightEnd) = endOffsets(boxWidth)
            drawLine(
                color = it.color,
                start = rightStart,
                end = rightEnd,
                strokeWidth = it.strokeWidth.toPx()
            )
        }

        bottomBorder?.let {
            val (bottomStart, bottomEnd) = bottomOffsets(boxHeight)
            drawLine(
                color = it.color,
                start = bottomStart,
                end = bottomEnd,
                strokeWidth = it.strokeWidth.toPx()
            )
        }

        leftBorder?.let {
            val (leftTopPart, leftBottomPart) = startOffsets()
            drawLine(
                color = it.color,
                start = leftTopPart,
                end = leftBottomPart,
                strokeWidth = it.strokeWidth.toPx()
            )
        }
    }
}

/**
 * Despite the local names, this returns the left edge, from (0, 0) down to (0, height).
 */
fun DrawScope.startOffsets(): PairOffsets {
    val topStart = Offset(
        x = 0.0f,
        y = 0.0f
    )

    val topEnd = Offset(
        x = 0.0f,
        y = size.height
    )
    return Pair(topStart, topEnd)
}

fun DrawScope.endOffsets(boxWidth: Float): PairOffsets {
    val start = Offset(
        x = boxWidth,
        y = 0.0f
    )

    val end = Offset(
        x = boxWidth,
        y = size.height
    )
    return Pair(start, end)
}

/**
 * The y comes from the argument, but the x end still comes from size.width.
 */
fun DrawScope.bottomOffsets(boxHeight: Float): PairOffsets {
    val start = Offset(
        x = 0.0f,
        y = boxHeight
    )

    val end = Offset(
        x = size.width,
        y = boxHeight
    )
    return Pair(start, end)
}

fun DrawScope.topOffsets(): PairOffsets {
    val start = Offset(
        x = 0.0f,
        y = 0.0f
    )

    val end = Offset(
        x = size.width,
        y = 0.0f
    )
    return Pair(start, end)
}

/**
 * first is the line start and second is its end.
 */
typealias PairOffsets = Pair<Offset, Offset>

/**
 * Removes every non-digit character. For example, "+1 (555) 12" becomes "155512", and input with
 * no digits gives an empty string.
 */
fun numberOnly(text: String) = text.replace("\\D".toRegex(), "")

/**
 * Outlines the whole rectangle. The stroke is centred on the edge, so half of its width falls
 * outside the bounds.
 */
fun Modifier.border(stroke: BorderStroke): Modifier = drawBehind {
    drawRect(brush = stroke.brush, style = Stroke(width = stroke.width.toPx()))
}

fun ConstrainScope.fullHorizontal() {
    start.linkTo(parent.start)
    end.linkTo(parent.end)
}

fun Context.toast(text: String) {
    // applicationContext keeps the toast from holding a reference to the calling Context.
    Toast.makeText(applicationContext, text, Toast.LENGTH_SHORT).show()
}

/**
 * Whether the Instagram app is installed, which sharing to its stories needs.
 */
fun Context.isInstagramInstalled(): Boolean =
    try {
        // Flags 0 asks for no extra package data. Only whether this call throws matters.
        packageManager.getPackageInfo("com.instagram.android", 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        // Only a missing package maps to false. Any other exception propagates to the caller.
        false
    }
