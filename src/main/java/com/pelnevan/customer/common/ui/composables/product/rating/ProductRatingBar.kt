/*
 * Draws a row of star icons, stacking a faded star under a partly filled star in each slot so that
 * a fractional rating shows as a part-filled star.
 */
package com.pelnevan.customer.common.ui.composables.product.rating

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.pelnevan.customer.common.DrawableIds
import com.pelnevan.customer.common.utils.ScaledPainter

import kotlin.math.min

@Composable
fun ProductRatingBar(
    rating: Float,
    modifier: Modifier = Modifier,
    stars: Int = 5,
    starSize: Dp = 16.dp,
) {
    // A zero or negative star count throws during composition, before any row is emitted.
    if (stars <= 0) {
        throw IllegalStateException("The number of stars must be > 0")
    }
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        repeat(times = stars) { index ->
            Box {
                // A faded background copy is drawn only for stars whose whole span lies above the
                // rating: with rating 3.4, slots 4 and 5 get one and slot 3 does not.
                if (index + 1 > rating) {
                    // Empty star with transparency
                    val painter = painterResource(DrawableIds.IC_RATING_STAR)
                    Icon(
                        painter = painter,
                        contentDescription = "",
                        modifier = Modifier
                            .size(starSize)
                            .alpha(0.5f)
                    )
                }

                val painter = painterResource(DrawableIds.IC_RATING_STAR)

                // Fill current star based on rating
                val used = min(1f, 1f - ((index + 1) - rating))
                // The fill fraction works out to rating minus index, capped at 1: for rating 3.4,
                // slot 1 gets 1 and slot 4 gets 0.4.
                Icon(
                    painter = ScaledPainter(painter, used),
                    contentDescription = "",
                    modifier = Modifier
                        .size(starSize)
                )
            }
        }
    }
}
