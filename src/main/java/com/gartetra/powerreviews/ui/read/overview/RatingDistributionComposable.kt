/*
 * Draws a column of rows, one per entry of ratingHistogram, with the highest rating at the top.
 * Each row shows the rating number, a star icon, a bar filled to that entry's share of the
 * histogram total, and the raw count. An optional title sits above the rows, and the same
 * showTitle flag sets the top padding of the rows.
 */
package com.gartetra.powerreviews.ui.read.overview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gartetra.powerreviews.R
import com.gartetra.powerreviews.utils.fontFamily

/**
 * Composable responsible to show the rating distribution
 *
 * @param[modifier] Modifier applied only to the parent containing all views
 * @param[ratingHistogram] List to show. Note that the list position indicates the rating, being the first [0] item 1 star and the last [4] 5 stars
 * @param[barColor] Color of the progress bar
 * @param[textColor] Color of the texts
 * @param[trackColor] Progress bar track color
 * @param[iconColor] Tint of the star icon
 * @param[spacingHeight] Size of the star icon
 * @param[spacingWidth] Width of the space between the rating number and the star icon
 * @param[showTitle] Show the title?
 * */
@Composable
fun RatingDistributionComposable(
    modifier: Modifier,
    ratingHistogram: List<Int>,
    barColor: Color,
    textColor: Color,
    trackColor: Color = colorResource(id = R.color.rating_track),
    iconColor: Color = Color.Black,
    spacingHeight: Dp = 8.dp,
    spacingWidth: Dp = 0.dp,
    showTitle: Boolean
) {

    // The caller's modifier goes only on this outer column; the inner column, rows and children
    // each start from a fresh Modifier, so caller sizing or padding is not repeated inside.
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // When showTitle is false, no title is emitted at all, so it takes no space.
        if (showTitle)
            Text(
                text = stringResource(id = R.string.rating_distribution),
                color = textColor,
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = fontFamily
            )

        // The 16dp top padding is applied only when the title is shown, so the first row sits
        // flush at the top when there is no title. spacedBy(0.dp) adds no gap between rows.
        Column(
            verticalArrangement = Arrangement.spacedBy(0.dp),
            modifier = Modifier
                .padding(top = if (showTitle) 16.dp else 0.dp)
        ) {

            // reversed() puts the last entry (5 stars in a five-item list) first. index counts
            // from 0 on the reversed list, and an empty list draws no rows.
            ratingHistogram
                .reversed()
                .forEachIndexed { index, items ->
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Center,
                        modifier = Modifier
                            .fillMaxWidth()
                    ) {

                        // The label is size minus index: with five entries, index 0 gives 5 and
                        // index 4 gives 1. A list of any other length is numbered from its size
                        // down to 1 in the same way.
                        Text(
                            text = (ratingHistogram.size - index).toString(),
                            color = textColor,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = fontFamily
                        )

                        // spacingWidth sets the gap between the number and the star. At its
                        // default of 0.dp the two touch.
                        Spacer(modifier = Modifier.width(spacingWidth))

                        // The icon's size comes from spacingHeight, which is 8dp by default.
                        Icon(
                            painter = painterResource(id = R.drawable.ic_star_full),
                            contentDescription = null,
                            modifier = Modifier
                                .size(spacingHeight),
                            tint = iconColor
                        )

                        // The fill is this count divided by the total, so [1,0,2,3,4] gives the
                        // top row 4/10 = 0.4. The zero-sum check keeps an all-zero histogram from
                        // computing 0/0f, which is NaN. weight(1f) gives the bar whatever width
                        // the label, icon and count leave.
                        LinearProgressIndicator(
                            progress = if (ratingHistogram.sum() == 0) 0f else items / ratingHistogram.sum().toFloat(),
                            modifier = Modifier
                                .height(3.dp)
                                .weight(1f)
                                .padding(horizontal = 8.dp),
                            color = barColor,
                            trackColor = trackColor,
                            strokeCap = StrokeCap.Round
                        )

                        // A minimum width of 32dp with end alignment keeps counts of different
                        // digit lengths in the same right-aligned column, so the bars end at the
                        // same place.
                        Text(
                            text = items.toString(),
                            modifier = Modifier
                                .widthIn(min = 32.dp),
                            color = textColor,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = fontFamily, textAlign = TextAlign.End
                        )
                    }
                    // This spacer sits outside the Row, so a 6dp gap follows every row, including
                    // the last.
                    Spacer(modifier = Modifier.height(6.dp))
                }
        }
    }
}
