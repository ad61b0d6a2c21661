/*
 * Draws a row of starCount icons, sized starSize and spaced by space, with one Box per position.
 * Each Box can stack an empty icon under a filled icon, and the filled icon's opacity comes from
 * how far rating reaches into that position.
 */
package com.gartetra.powerreviews.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.gartetra.powerreviews.R
import com.gartetra.powerreviews.utils.AlphaPainter
import kotlin.math.min

@Composable
fun RatingBar(
    rating: Float, // A value from 0.0 to starCount
    modifier: Modifier = Modifier,
    starCount: Int = 5,
    starSize: Dp = 16.dp,
    filledColor: Color = Color.Unspecified,
    emptyColor: Color = Color.Unspecified,
    enabled: Boolean = false,
    space: Dp = 2.dp,
) {


    // A zero or negative starCount throws instead of drawing an empty row.
    if (starCount <= 0) { throw IllegalStateException("The number of stars must be > 0") }

    Row(
        modifier,
        horizontalArrangement = Arrangement.spacedBy(space),
    ) {

         // i is 1-based, so a position gets the empty icon whenever rating is below i: with rating
         // 3.5, position 4 gets it and position 3 does not.
         for (i in 1..starCount) {

            Box{

                /* The empty star */
                if (i > rating) {

                    // A disabled bar draws its empty icon at half opacity and from a different
                    // drawable.
                    val alpha = if (enabled) 1f else 0.5f

                    Icon(
                        painter = painterResource(
                            if (enabled) R.drawable.icon_user else R.drawable.icon_search,
                        ),
                        contentDescription = "",
                        tint = emptyColor,
                        modifier = Modifier.size(starSize).alpha(alpha),
                    )
                }

                /* The filled star */

                // The part of the star that should be filled
                val partialFill = 1 - (i - rating)
                // The part of the star that should be visible
                val partialAlpha = min(1f, partialFill)

                // Drawn at every position, on top of any empty icon. With rating 3.5, partialFill
                // is 1.5 at i=3 (alpha capped to 1), 0.5 at i=4 and -0.5 at i=5, since only the
                // upper bound is clamped.
                Icon(
                    painter = AlphaPainter(
                        painterResource(id = R.drawable.icon_search),
                        partialAlpha,
                    ),
                    contentDescription = "",
                    tint = filledColor,
                    modifier = Modifier.size(starSize),
                )
            }
        }
    }

}
