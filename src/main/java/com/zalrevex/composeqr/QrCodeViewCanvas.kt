/*
 * Draws a QR matrix onto a Compose DrawScope, as a Function1 that can serve as a draw lambda. Each
 * dark module outside the three corner 7x7 blocks is drawn in the chosen dot shape, then
 * AnchorPainter paints the three finder patterns on top. A null matrix draws nothing.
 */
package com.zalrevex.composeqr

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import colors.QrCodeColors
import drawing.AnchorPainter
import qrcode.QrMatrix

private const val TOP_ANCHOR_SIZE = 7

internal class QrCodeViewCanvas(
    private val matrix: QrMatrix?,
    private val dotShape: DotShape,
    private val palette: QrCodeColors,
) : Function1<DrawScope, Unit> {
    override fun invoke(canvas: DrawScope) {
        matrix?.let { matrix ->
            val cell = canvas.size.width / matrix.width
            val size = matrix.width
            (0 until size).forEach { x ->
                (0 until matrix.height).forEach { y ->
                    val value = matrix.get(x, y)
                    // The three finder patterns are drawn separately below
                    val onAnchor = (
                            (x < TOP_ANCHOR_SIZE && y < TOP_ANCHOR_SIZE)
                                    || (x < TOP_ANCHOR_SIZE && y > size - TOP_ANCHOR_SIZE - 1)
                                    || (x > size - TOP_ANCHOR_SIZE - 1 && y < TOP_ANCHOR_SIZE)
                            )
                    // A value of 1 marks a dark module; with size 25, y > 17 selects rows 18 to
                    // 24, the bottom-left block.
                    if (value == 1 && !onAnchor) {
                        when (dotShape) {
                            DotShape.CIRCLE -> {
                                // The circle is inscribed in its cell, e.g. cell 12 at x = 3 gives
                                // a center x of 3*12+6 = 42.
                                canvas.drawCircle(
                                    color = palette.foreground,
                                    radius = cell / 2,
                                    center = Offset(
                                        x * cell + cell / 2,
                                        y * cell + cell / 2,
                                    )
                                )
                            }

                            DotShape.ROUNDEDCORNERS -> {
                                // Fills the full cell square at its top-left corner.
                                canvas.drawRect(
                                    color = palette.foreground,
                                    topLeft = Offset(
                                        x * cell,
                                        y * cell,
                                    ),
                                    size = Size(
                                        cell,
                                        cell,
                                    )
                                )
                            }
                        }
                    }
                }
            }

            // The top-right and bottom-left offsets put a 7-cell block flush to the edge, e.g. 300
            // - 12*7 = 216; the bottom offset also uses the width.
            AnchorPainter.drawAnchor(canvas, cell, Offset(0f, 0f), palette, dotShape)
            AnchorPainter.drawAnchor(canvas, cell, Offset((canvas.size.width - (cell * TOP_ANCHOR_SIZE)), 0f), palette, dotShape)
            AnchorPainter.drawAnchor(canvas, cell, Offset(0f, (canvas.size.width - (cell * TOP_ANCHOR_SIZE))), palette, dotShape)
        }
    }
}
