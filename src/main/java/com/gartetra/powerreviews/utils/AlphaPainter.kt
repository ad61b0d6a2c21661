/*
 * Draws another painter through a clip so only a left-hand strip of it shows, and reports that
 * painter's intrinsic size as its own.
 */
package com.gartetra.powerreviews.utils

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter

/**
 * Draws [srcPainter] clipped to the left [alpha] fraction of the drawing width.
 */
class AlphaPainter(private val srcPainter: Painter, private val alpha: Float,) :
    Painter() {
    override val intrinsicSize: Size
        get() = srcPainter.intrinsicSize

    override fun DrawScope.onDraw() {
        val drawSize = size
        // With alpha 0.5 and width 40, clip is 20, so x from 0 to 20 shows; alpha is used as
        // given, without clamping.
        val clip = drawSize.width * alpha
        val h = size.height
        val layerPaint = ClipOp.Intersect
        with(drawContext) {
            val contextSize = size
            // The save and restore keep the clip from applying to later drawing.
            canvas.save()
            transform.clipRect(
                0f,
                0f,
                clip,
                h,
                layerPaint
            )

            with(srcPainter) {
                this@onDraw.draw(drawSize)
            }

            canvas.restore()

            // Puts back the context size read before drawing, in case the inner draw changed it.
            size = contextSize
        }
    }
}
