/*
 * Draws a centered row of page dots for a horizontal pager. The current page's dot is fully opaque
 * and slides with the scroll. On every draw the composable reads the pager's current page and
 * offset fraction, then computes each dot's x position and alpha. It passes them to
 * drawIndicatorDot, which forwards unchanged to drawIndicatorCircle, which calls drawCircle.
 */
package com.pelnevan.customer.common.ui.composables.pager

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun HorizontalPagerIndicator(
    count: Int,
    pagerState: PagerState,
    modifier: Modifier = Modifier,
    dotSize: Dp = 8.dp,
    spacing: Dp = 8.dp,
    color: Color = MaterialTheme.colorScheme.onSurfaceVariant
) {
    Box(
        modifier
            .fillMaxWidth()
            .height(48.dp),
        contentAlignment = Alignment.Center
    ) {
        // Each dot takes dotSize plus spacing, so five dots with the 8dp defaults make an 80dp
        // wide canvas.
        val totalWidth = (dotSize + spacing) * count

        Canvas(
            Modifier.width(totalWidth)
        ) {
            // This is the distance between neighbouring dot centers in pixels.
            val spaceSizePx = (dotSize + spacing).toPx()
            val dotSizePx = dotSize.toPx()

            val centerY = size.height / 2

            repeat(count) { i ->
                val pageOffset = (pagerState.currentPage + pagerState.currentPageOffsetFraction)
                // toInt truncates. A scroll position of 1.3 gives integer page 1 and remainder
                // 0.3.
                val pageOffsetInt = pageOffset.toInt()
                val pageOffsetRemainder = pageOffset - pageOffsetInt

                // Only the dot at the truncated position is opaque. Every other dot, including the
                // one being scrolled toward, is drawn at 0.4 alpha.
                val alpha = if (i == pageOffsetInt) {
                    1f
                } else {
                    0.4f
                }

                // The current dot follows the scroll position and the next one moves back by the same fraction
                val centerX = when (i) {
                    pageOffsetInt -> {
                        // With a position of 1.3 and 16px per dot, this dot is drawn at 20.8px
                        // instead of 16px.
                        pageOffset * spaceSizePx
                    }
                    // For the same numbers, dot 2 is drawn at (2 - 0.3) * 16 = 27.2px. The two
                    // dots trade places as the fraction nears 1.
                    pageOffsetInt + 1 -> {
                        (i - pageOffsetRemainder) * spaceSizePx
                    }
                    else -> {
                        // Dots away from the scroll stay at i times the step, so dot 0 is centered
                        // at x 0.
                        i * spaceSizePx
                    }
                }

                drawIndicatorDot(
                    centerX = centerX,
                    centerY = centerY,
                    dotSize = dotSizePx,
                    alpha = alpha,
                    color = color,
                )
            }
        }
    }
}

/**
 * All arguments are passed straight to drawIndicatorCircle.
 */
fun DrawScope.drawIndicatorDot(
    centerX: Float,
    centerY: Float,
    dotSize: Float,
    alpha: Float,
    color: Color,
) = drawIndicatorCircle(
    centerX,
    centerY,
    dotSize,
    alpha,
    color
)

/**
 * dotSize is a diameter, so it is halved to get the radius.
 */
fun DrawScope.drawIndicatorCircle(
    centerX: Float,
    centerY: Float,
    dotSize: Float,
    alpha: Float,
    color: Color,
) =
    drawCircle(
        radius = dotSize / 2,
        center = Offset(centerX, centerY),
        color = color,
        alpha = alpha
    )
