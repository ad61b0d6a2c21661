/*
 * Builds a product-page review summary from the first entry of an optional paged list of results.
 * The first entry's rollup supplies the average rating, recommended ratio, rating histogram and
 * property ratings, and its paging data supplies the displayed review total. Each block is drawn
 * only when its data is present, so a null or empty list leaves just the dividers and the
 * read-reviews row. The tap handler reads the first entry again at click time and hands the
 * product name, review count and average rating to the caller.
 */
package com.gartetra.powerreviews.ui.read.tps

import androidx.annotation.Keep
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.compose.LazyPagingItems
import com.gartetra.powerreviews.PagingResult
import com.gartetra.powerreviews.R
import com.gartetra.powerreviews.network.model.product.rollup.RollupDisplayType
import com.gartetra.powerreviews.ui.common.RatingBar
import com.gartetra.powerreviews.ui.read.overview.ProductCriteriaComposable
import com.gartetra.powerreviews.ui.read.overview.RatingDistributionComposable
import java.util.Locale

/**
 * Both the list and its contents may be null; the callback always gets a non-null product name,
 * while the count and rating may arrive as null.
 */
@Keep
@Composable
fun TPSPowerReviewsPDPComposable(
    bazaarVoiceLazyPagingItems: LazyPagingItems<PagingResult>?,
    primaryColor: Color,
    secondaryColor: Color,
    tertiaryColor: Color,
    onReadAllReviewsClicked: (productName: String, numReviews: Int?, avgRating: Float?) -> Unit,
) {
    // The three colors are renamed by role: primary only tints the recommended percentage,
    // secondary tints the review total, histogram bars and selected criteria, and tertiary tints
    // the average rating and labels.
    val pagingItems = bazaarVoiceLazyPagingItems
    val textColor = primaryColor
    val subtextColor = secondaryColor
    val starColor = tertiaryColor
    // takeIf guards get(0) against an empty list; because this is read on every recomposition, the
    // rollup follows whatever item is first once data loads.
    val rollup = pagingItems?.takeIf { it.itemCount > 0 }?.get(0)?.rollup
    val paging = remember { pagingItems?.takeIf { it.itemCount > 0 }?.get(0)?.paging }

    // === RollUp ===
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The top row holds up to two weighted columns, so one column alone spans the full width
        // and two split it evenly.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 16.dp, end = 16.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // 1. Average Rating & Reviews
            if (rollup?.averageRating != null) {
                // The average is formatted with one decimal in the US locale, so the separator is
                // always a dot; for example 4.666 is shown as 4.7.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // --- Average rating, e.g. 4.7 ---
                    Text(
                        text = String.format(
                            locale = Locale.US,
                            format = "%.1f",
                            rollup?.averageRating,
                        ),
                        fontSize = 32.sp,
                        fontWeight = FontWeight.Light,
                        color = starColor,
                    )

                    // The star bar receives the same average shown in the text above; it is sized
                    // here but is not given any of the passed colors.
                    RatingBar(
                        rating = rollup?.averageRating ?: 0f,
                        starSize = 14.dp,
                    )

                    // --- (# Reviews)
                    Row {
                        // This is the paging total, not rollup.reviewCount, which the click
                        // handler passes on. A null total renders as an empty string.
                        Text(
                            text = "${pagingItems?.get(0)?.paging?.totalResults ?: ""}",
                            fontSize = 11.sp,
                            fontWeight = FontWeight.Black,
                            color = subtextColor,
                        )
                        // The label is a single fixed string resource placed after the number,
                        // with no plural form, so a total of 1 uses the same word.
                        Text(
                            text = stringResource(R.string.reviews),
                            modifier = Modifier
                                .padding(start = 4.dp),
                            fontSize = 11.sp,
                            fontWeight = FontWeight.Medium,
                            color = starColor,
                        )
                    }
                }
            }

            // 2/3. Recommended Ratio
            if (rollup?.recommendedRatio != null &&
                (rollup.recommendedRatio ?: 0f) > 0f
            ) {
                // This column appears only for a strictly positive ratio, which is treated as a
                // fraction: 0.876 times 100 is 87.6, and toInt truncates it to "87%"; a zero ratio
                // hides the column.
                Column(
                    modifier = Modifier
                        .weight(1f),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // --- (#%) ---
                    Text(
                        text = "${(rollup.recommendedRatio * 100).toInt()}%",
                        fontSize = 32.sp,
                        fontWeight = FontWeight.Light,
                        color = textColor,
                    )
                    // --- (Recommended From) ---
                    Text(
                        modifier = Modifier
                            .padding(horizontal = 16.dp),
                        text = stringResource(R.string.recommends),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center,
                        lineHeight = 12.sp,
                        color = starColor,
                    )
                }
            }
        }

        // 4. Rating Ratio Visual & Feature Bars
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 16.dp,
                    top = 32.dp,
                    end = 16.dp,
                ),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top,
        ) {
            // --- (Rating histogram)
            if (rollup?.ratingHistogram?.isNotEmpty() == true) {
                // The histogram and the criteria list each take weight 1 with fill, so they share
                // the row evenly when both are shown and either fills it alone.
                RatingDistributionComposable(
                    modifier = Modifier
                        .weight(1f, true),
                    ratingHistogram = rollup.ratingHistogram ?: listOf(),
                    barColor = subtextColor,
                    textColor = starColor,
                    showTitle = true,
                )
            }

            // --- (Property List) ---
            val ratings = rollup?.properties?.filter { prop ->
                prop.displayType == RollupDisplayType.STANDARD.value
            } ?: listOf()


            // Only properties whose displayType equals the STANDARD value are passed on; when none
            // match, or properties is null, the criteria column is omitted.
            if (ratings.isNotEmpty()) {
                ProductCriteriaComposable(
                    modifier = Modifier.weight(1f, true),
                    properties = ratings,
                    textColor = starColor,
                    selectedColor = subtextColor,
                )
            }
        }

        // === Read All Reviews Button ===
        HorizontalDivider(
            modifier = Modifier
                .padding(start = 8.dp, top = 16.dp, end = 8.dp),
        )
        // clickable comes before padding in the chain, so the padded area around the label and
        // arrow also responds to taps.
        Row(
            modifier = Modifier
                .clickable {
                    // The values are read when the tap happens, so they reflect the current first
                    // item. A missing product name becomes an empty string, while the review count and
                    // rating may be passed as null.
                    val first = pagingItems?.takeIf { it.itemCount > 0 }?.get(0)
                    val productName = first?.review?.details?.productName ?: ""
                    val numReviews = first?.rollup?.reviewCount
                    val avgRating = first?.rollup?.averageRating
                    onReadAllReviewsClicked(productName, numReviews, avgRating)
                }
                .padding(horizontal = 16.dp, vertical = 8.dp),
        ) {
            // The label takes the tertiary color, while the arrow icon below is always gray
            // regardless of the passed colors.
            Text(
                text = stringResource(R.string.read_reviews),
                color = starColor,
                fontSize = 17.sp,
                fontWeight = FontWeight.Medium,
            )
            // The weighted spacer absorbs the leftover width, pushing the arrow icon to the row's
            // end edge.
            Spacer(Modifier.weight(1f))
            Icon(
                imageVector = Icons.Default.KeyboardArrowDown,
                contentDescription = "",
                modifier = Modifier,
                tint = Color.Gray,
            )
        }
        // This closing divider has no padding, so it spans the full width, unlike the inset
        // divider above the row.
        HorizontalDivider()
    }
}
