/*
 * Wraps another painter and reports the source's intrinsic size, so layout matches the source
 * while drawing is cut short.
 */
package com.pelnevan.customer.common.utils

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.graphics.painter.Painter

// Draws [srcPainter] at full size, clipped to the leftmost [scale] fraction of the width.
class ScaledPainter(
    private val srcPainter: Painter,
    private val scale: Float,
) : Painter() {

    override val intrinsicSize: Size
        get() = srcPainter.intrinsicSize

    override fun DrawScope.onDraw() {
        // Inside with(srcPainter), draw is the source painter's DrawScope.draw, run in this
        // painter's scope.
        with(srcPainter) {
            withTransform(
                {
                    // With scale 0.5 and a width of 100 px, the clip spans x 0 to 50, while the
                    // source is still drawn 100 wide: it is cut, not squeezed. Scale is not
                    // clamped to 0..1.
                    clipRect(
                        right = size.width * scale,
                        bottom = size.height
                    )
                }
            ) {
                draw(
                    size
                )
            }
        }
    }
}
