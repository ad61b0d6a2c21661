/*
 * Draws a translucent black fill over the view and four L-shaped corner markers around the
 * rectangle last passed to b. A caller hands the rectangle to b, which stores it in a, sets the
 * marker size and asks for a redraw. Until then, onDraw draws nothing. For each corner, onDraw
 * first writes a square of side cornerSize into b and then draws two of that square's edges. So b
 * is scratch state, overwritten four times per draw.
 */
package com.selviren.mobile.sdk.core.natives.cardscan

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.getbouncer.cardscan.base.w
import com.selviren.mobile.R
import com.selviren.mobile.sdk.intent.DisplayUnits

/**
 * Overlay that dims everything outside the scan region and draws markers on its corners.
 */
@Suppress("ViewConstructor")
internal class CardScanOverlayView(context: Context, attrs: AttributeSet) :
    w(context, attrs) {

    /**
     * Base width in dp for the markers. The stroke is half of it and each line overlaps by a
     * quarter, so with 6 the stroke is 3dp wide and lines run 1.5dp past the corner.
     */
    private val strokePadding: Int = 6

    /**
     * Side of each corner square in pixels. It stays zero until b sets it to 20dp, which is 40px
     * at a density of 2.
     */
    private var cornerSize: Int = 0

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.FILL
        // 192 out of 255, so the fill is about three quarters opaque.
        alpha = 192
    }

    private val strokePaint = Paint().apply {
        color = context.resources.getColor(R.color.klarna_scan_overlay_stroke_color)
        style = Paint.Style.STROKE
        strokeWidth = DisplayUnits.dpToPx(strokePadding) * 0.5f
    }

    init {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    override fun b(rect: RectF, lineLength: Int) {
        a = rect
        cornerSize = DisplayUnits.dpToPx(20)
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (a != null) {
            canvas.drawPaint(fillPaint)
            // The transfer mode d applies only to the rectangle draw and is cleared right after,
            // so the next frame's drawPaint uses a plain fill.
            fillPaint.xfermode = d
            canvas.drawRect(a, fillPaint)
            fillPaint.xfermode = null

            // top left
            val correction = DisplayUnits.dpToPx(strokePadding).toFloat() * 0.25f
            // Marker squares sit 1dp outside the rectangle. With a.left = 100 and a density of 2,
            // xPos is 98 and the top-left square spans 98 to 138.
            var xPos = a.left - DisplayUnits.dpToPx(1)
            var yPos = a.top - DisplayUnits.dpToPx(1)

            b.left = xPos.toFloat()
            b.top = yPos.toFloat()
            b.right = (xPos + cornerSize).toFloat()
            b.bottom = (yPos + cornerSize).toFloat()

            // left vertical
            canvas.drawLine(
                xPos.toFloat(), b.bottom, xPos.toFloat(), b.top - correction,
                strokePaint
            )

            // top horizontal
            canvas.drawLine(
                b.right, b.top, b.left - correction, b.top,
                strokePaint
            )

            // top right
            xPos = a.right + DisplayUnits.dpToPx(1) - cornerSize
            yPos = a.top - DisplayUnits.dpToPx(1)

            b.left = xPos.toFloat()
            b.top = yPos.toFloat()
            b.right = (xPos + cornerSize).toFloat()
            b.bottom = (yPos + cornerSize).toFloat()

            // right vertical
            canvas.drawLine(
                b.right, b.bottom, b.right, b.top - correction,
                strokePaint
            )

            // top horizontal
            canvas.drawLine(
                b.right + correction, b.top, b.left, b.top,
                strokePaint
            )

            // bottom right
            xPos = a.right + DisplayUnits.dpToPx(1) - cornerSize
            yPos = a.bottom + DisplayUnits.dpToPx(1) - cornerSize

            b.left = xPos.toFloat()
            b.top = yPos.toFloat()
            b.right = (xPos + cornerSize).toFloat()
            b.bottom = (yPos + cornerSize).toFloat()

            // right vertical
            canvas.drawLine(
                b.right, b.bottom + correction, b.right, b.top,
                strokePaint
            )

            // bottom horizontal
            canvas.drawLine(
                b.right + correction, b.bottom, b.left, b.bottom,
                strokePaint
            )

            // bottom left
            xPos = a.left - DisplayUnits.dpToPx(1)
            yPos = a.bottom + DisplayUnits.dpToPx(1) - cornerSize

            b.left = xPos.toFloat()
            b.top = yPos.toFloat()
            b.right = (xPos + cornerSize).toFloat()
            b.bottom = (yPos + cornerSize).toFloat()

            // left vertical
            canvas.drawLine(
                xPos.toFloat(), b.bottom + correction, xPos.toFloat(), b.top,
                strokePaint
            )

            // bottom horizontal
            canvas.drawLine(
                b.right, b.bottom, b.left - correction, b.bottom,
                strokePaint
            )
        }
    }
}
