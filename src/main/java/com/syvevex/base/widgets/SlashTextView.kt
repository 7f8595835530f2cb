/*
 * Draws a TextView with a triangle cut from its top end and a diagonal slash along the cut. The
 * accessory text of a sibling TextView, found by an id name from the styled attributes, is drawn
 * in that corner instead. The first draw that finds the sibling hides it and copies its paint and
 * text. onMeasure widens the view by one estimated digit width to make room for that text.
 */
package com.syvevex.base.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.Region
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.syvevex.entities.extensions.getDp
import com.syvevex.games.android.R

import kotlin.math.abs

class SlashTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs, 0) {

    val bounds = Rect()
    val path = Path()
    /**
     * Defaults to the shared 4dp margin.
     */
    var strokeWidth = margin
    val textPaint = paint
    /**
     * These values are defaults; init overwrites the stroke width and color from the styled
     * attributes.
     */
    val linePaint = Paint().apply {
        isAntiAlias = true
        strokeWidth = this@SlashTextView.strokeWidth
        strokeCap = Paint.Cap.SQUARE
        color = currentTextColor
    }
    var slashEnabled: Boolean = true
    var accessoryId: Int = 0
    var accessoryText: CharSequence? = null
    var accessoryPaint: Paint? = null

    init {
        context.obtainStyledAttributes(attrs, R.styleable.SlashTextView).apply {
            // Attribute 0 is a resource id name; a blank value leaves accessoryId at 0, so no
            // sibling is found.
            getString(0)?.trim()?.let { id ->
                if (id.isNotEmpty()) {
                    accessoryId = context.resources.getIdentifier(id, "id", context.packageName)
                }
            }
            // Attribute 2 sets the slash thickness and attribute 1 its color; each falls back to
            // the default above.
            linePaint.strokeWidth = getDimension(2, strokeWidth)
            linePaint.color = getColor(1, currentTextColor)
            setLayerType(LAYER_TYPE_SOFTWARE, null)
            recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // With the slash off, the text is drawn plainly, but onMeasure still adds the extra width.
        if (!slashEnabled) {
            super.onDraw(canvas)
            return
        }
        val chWidth = getEstimatedCharacterWidth()
        // The accessory text starts one digit width in from the right edge inside the end padding,
        // and its baseline sits at the ascent height, so its top lines up with the top of the
        // view.
        val startX = (measuredWidth - chWidth) - paddingEnd
        val startY = abs(textPaint.fontMetrics.ascent)

        // With measuredWidth 100, a digit width of 10, no padding and a margin of 4px, the slash
        // runs from x 82.5 to x 96.
        val slashStartX = (measuredWidth - chWidth * 1.75f) - paddingEnd
        val slashStartY = abs(textPaint.fontMetrics.ascent) +
                textPaint.fontMetrics.bottom / 2
        val slashEndX = (measuredWidth - margin) - paddingEnd
        val slashEndY = (measuredHeight - abs(textPaint.fontMetrics.ascent)) - margin

        // The closed triangle lies above and to the right of the diagonal, with its upright side
        // at the slash's end x.
        path.apply {
            reset()
            moveTo(slashStartX, slashStartY)
            lineTo(slashEndX, slashEndY)
            lineTo(slashEndX, slashStartY)
            lineTo(slashStartX, slashStartY)
        }

        canvas.save()
        // DIFFERENCE keeps the view's own text out of the triangle, and restore lets the accessory
        // text and the slash draw there.
        canvas.clipPath(path, Region.Op.DIFFERENCE)
        super.onDraw(canvas)
        canvas.restore()

        // On first use, hides the accessory view and keeps its paint and text to draw them here
        fun hasValidAccessory(): Boolean {
            if (accessoryPaint != null) return true
            if (parent == null) return false
            // The lookup covers only the parent's subtree; if nothing is found it runs again on
            // the next draw.
            val accessory: TextView = (parent as ViewGroup).findViewById<TextView>(accessoryId) ?: return false
            accessory.visibility = View.GONE
            accessoryPaint = Paint(accessory.paint)
            accessoryText = accessory.text
            return true
        }
        if (hasValidAccessory()) {
            canvas.drawText(accessoryText!!, 0, accessoryText?.length ?: -1, startX, startY, accessoryPaint!!)
        }

        canvas.drawLine(slashStartX, slashStartY, slashEndX, slashEndY, linePaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // The extra width is added after super.onMeasure, so the measure spec's limit is not
        // applied to it.
        val accessoryWidth = getEstimatedCharacterWidth().toInt()
        setMeasuredDimension((measuredWidth + accessoryWidth), measuredHeight)
    }

    private fun getEstimatedCharacterWidth(): Float {
        // The bounds of the glyph "9" serve as the width of one character.
        textPaint.getTextBounds("9", 0, 1, bounds)
        return bounds.width().toFloat()
    }

    companion object {
        val margin = 4.getDp()
    }
}
