/*
 * Renders a two-row review summary from the first loaded paging item. The top row pairs the
 * average rating, shown as a one-decimal number over a star bar on a faint tinted background
 * image, with the total review count. The bottom row pairs the recommended percentage, on its own
 * tinted image, with a rating distribution. Every value falls back to zero or an empty list while
 * nothing has loaded, so the layout draws at once and fills in when the first page arrives. The
 * tint colours the background images, the stars and the review count.
 */
package com.gartetra.powerreviews.ui.read.sd

import androidx.annotation.Keep
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.compose.LazyPagingItems
import com.gartetra.powerreviews.IconResIds
import com.gartetra.powerreviews.PagingResult
import com.gartetra.powerreviews.StringResIds
import com.gartetra.powerreviews.ui.common.RatingBar
import com.gartetra.powerreviews.ui.read.overview.RatingDistributionComposable
import java.util.Formatter
import java.util.Locale

/**
 * Expects the first loaded paging item to carry the rollup and paging summary. While pagingItems
 * holds no item yet, both are null. Both halves of each row take weight 1f, so they split the
 * width equally.
 */
@Keep
@Composable
internal fun SDPowerReviewsOverviewComposable(
    pagingItems: LazyPagingItems<PagingResult>?,
    tint: Color,
    textColor: Color
) {

    // The first paging item carries the product rollup and the paging summary
    val rollup = pagingItems?.takeIf { it.itemCount > 0 }?.get(0)?.rollup
    // Each lookup repeats the itemCount guard, so get(0) is never called on an empty list. A null
    // pagingItems also yields null here.
    val pagingData = pagingItems?.takeIf { it.itemCount > 0 }?.get(0)?.paging

    Column(
        modifier = Modifier.padding(
            end = 16.dp
        )
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 8.dp,
                    vertical = 16.dp
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Inside the Row, the weight sets the width to half the row, so the 80dp size in
            // practice fixes only the height.
            Box(
                modifier = Modifier
                    .size(80.dp)
                    .weight(1f),
                contentAlignment = Alignment.Center
            ) {
                // The background image is drawn at 10% opacity and tinted, and the text column
                // placed after it in the Box is drawn on top.
                Image(
                    painter = painterResource(id = IconResIds.AVERAGE_RATING_BACKGROUND),
                    contentDescription = "",
                    modifier = Modifier.size(120.dp),
                    contentScale = ContentScale.Crop,
                    alpha = 0.1f,
                    colorFilter = ColorFilter.tint(tint)
                )
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Locale.US keeps a period as the decimal separator whatever the device
                    // locale. For example, 4.26 gives "4.3", and a missing rollup gives "0.0".
                    Text(
                        text = Formatter(Locale.US).format("%.1f", rollup?.averageRating ?: 0f).toString(),
                        color = textColor,
                        fontSize = 32.sp,
                        fontWeight = FontWeight.Bold
                    )
                    // The star bar uses the same fallback rating as the number above, so the two
                    // always agree.
                    RatingBar(
                        rating = rollup?.averageRating ?: 0f,
                        starSize = 14.dp,
                        filledColor = tint,
                        emptyColor = tint,
                        enabled = false
                    )
                }
            }

            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(id = StringResIds.TOTAL_REVIEWS_TITLE),
                    color = textColor,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold
                )
                // The count is drawn in the tint colour rather than textColor. Until paging data
                // exists it shows "0".
                Text(
                    text = (pagingData?.totalResults ?: 0).toString(),
                    color = tint,
                    fontSize = 32.sp,
                    fontWeight = FontWeight.Light
                )
                // Only the first character is title-cased, so a label such as "reviews" becomes
                // "Reviews" and the rest is left as it is.
                Text(
                    text = stringResource(id = StringResIds.TOTAL_REVIEWS_LABEL).replaceFirstChar { it.titlecaseChar() },
                    modifier = Modifier.padding(start = 4.dp),
                    color = textColor,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }

        // This row has no top padding, so the gap between the rows comes only from the first row's
        // 16dp vertical padding.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, end = 8.dp, bottom = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .weight(1f)
                    .size(80.dp),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(id = IconResIds.RECOMMENDED_BACKGROUND),
                    contentDescription = "",
                    modifier = Modifier.size(80.dp),
                    contentScale = ContentScale.Crop,
                    alpha = 0.1f,
                    colorFilter = ColorFilter.tint(tint)
                )
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The ratio is scaled by 100 and truncated by toInt, not rounded. For example,
                    // 0.876 becomes 87 and shows as "87%". A missing rollup shows "0%".
                    Text(
                        text = (rollup?.let { (it.recommendedRatio * 100).toInt() } ?: 0).toString() + "%",
                        color = textColor,
                        fontSize = 32.sp,
                        fontWeight = FontWeight.Bold
                    )
                    // uppercase() with no argument is locale-invariant. Setting lineHeight equal
                    // to fontSize keeps wrapped lines tight within the 80dp box, and the
                    // horizontal padding narrows the space the label can use.
                    Text(
                        text = stringResource(id = StringResIds.RECOMMENDED_LABEL).uppercase(),
                        modifier = Modifier.padding(horizontal = 16.dp),
                        color = textColor,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        lineHeight = 12.sp
                    )
                }
            }

            // The distribution takes the other half of the row through its weight. Its arguments
            // are passed by position up to textColor, and it receives an empty histogram until the
            // rollup loads.
            RatingDistributionComposable(
                Modifier.weight(1f),
                rollup?.ratingHistogram ?: emptyList(),
                tint,
                textColor,
                iconColor = tint,
                showTitle = false
            )
        }
    }
}
