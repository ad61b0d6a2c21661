/*
 * Renders a product's review summary as one vertically scrolling Compose column, driven by a
 * PowerReviewsUiState and a paging list whose first item carries the rollup and the paging totals.
 * The state flags decide what appears: an error leaves the screen empty, loading swaps the summary
 * for a progress indicator, and otherwise the summary is drawn from top to bottom. It shows the
 * review count and average rating, the recommend percentage, the rating histogram beside the
 * standard criteria, optional fragrance pros and cons, and the positive and negative faceoff
 * quotes. Every value read from the rollup or paging data falls back to a default, so the layout
 * still draws when no item has loaded.
 */
package com.gartetra.powerreviews.ui.read.tps

import androidx.annotation.Keep
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.compose.LazyPagingItems

import com.gartetra.powerreviews.MiscResIds
import com.gartetra.powerreviews.PagingResult
import com.gartetra.powerreviews.PowerReviewsInteractor
import com.gartetra.powerreviews.StringResIds
import com.gartetra.powerreviews.network.model.product.rollup.RollupDisplayType
import com.gartetra.powerreviews.ui.common.RatingBar
import com.gartetra.powerreviews.ui.common.progressIndicatorComposable
import com.gartetra.powerreviews.ui.read.overview.ProductCriteriaComposable
import com.gartetra.powerreviews.ui.read.overview.RatingDistributionComposable

import java.util.Formatter
import java.util.Locale

@Keep
@Composable
fun TPSOverviewScreenComposable(
    modifier: Modifier = Modifier,
    uiState: PowerReviewsInteractor.PowerReviewsUiState,
    items : LazyPagingItems<PagingResult>?,
    textColor: Color = Color.Black,
    secondaryColor: Color = Color.Green,
    accentColor : Color =  Color(0xFF008566)
){
    // Both values come from item 0 only. takeIf guards against an empty list, where get(0) would
    // be out of range, and leaves the value null so the fallbacks below apply.
    val productRollup = items?.takeIf { it.itemCount > 0 }?.get(0)?.rollup
    // Only totalResults is read from pagingData. With no item it stays null and the count shows 0.
    val pagingData = items?.takeIf { it.itemCount > 0 }?.get(0)?.paging
    // When hasError is set nothing is emitted at all, not even the progress indicator.
    if(!uiState.hasError) {
        // Padding is applied before verticalScroll, so the 16dp inset stays fixed while the
        // content scrolls inside it. The summary is a plain Column, so all of it is composed at
        // once rather than lazily.
        Column(
            modifier = modifier
                .padding(16.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The summary and the indicator at the end of this Column use opposite conditions on
            // isInProgress, so exactly one is visible at a time and they animate in and out as the
            // flag flips.
            AnimatedVisibility(visible = !uiState.isInProgress) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // The weight(1f) on each child column splits the header into two equal halves:
                    // review count on the left, average rating on the right.
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Column(
                            modifier = Modifier
                                .weight(1f),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                text = stringResource(id = StringResIds.overviewTitle),
                                modifier = Modifier,
                                color = textColor,
                                fontSize = 15.sp,
                                fontWeight = FontWeight.Normal,
                            )
                            Text(
                                text = stringResource(id = StringResIds.overviewSubtitle),
                                modifier = Modifier,
                                color = textColor,
                                fontSize = 15.sp,
                            )
                            // The count and its label sit on one line, with the number in
                            // secondaryColor and the label in textColor.
                            Row {
                                // A missing paging block prints 0 rather than leaving the label
                                // without a number.
                                Text(
                                    text = (pagingData?.totalResults ?: 0).toString(),
                                    color = secondaryColor,
                                    fontSize = 17.sp,
                                    fontWeight = FontWeight.Normal
                                )
                                // The 4dp start padding keeps the label from touching the number
                                // before it.
                                Text(
                                    text = stringResource(id = StringResIds.reviewsLabel),
                                    modifier = Modifier
                                        .padding(start = 4.dp),
                                    color = textColor,
                                    fontSize = 17.sp,
                                    fontWeight = FontWeight.Medium
                                )
                            }
                        }
                        Column(
                            modifier = Modifier
                                .weight(1f),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // Formatter with Locale.US keeps a dot as the decimal separator on
                            // every device locale and rounds to one place. For example, 4.26
                            // prints 4.3, and a missing rating prints 0.0.
                            Text(
                                text = Formatter(Locale.US).format(
                                    "%.1f",
                                    productRollup?.averageRating ?: 0f
                                ).toString(),
                                color = textColor,
                                fontSize = 42.sp,
                                fontWeight = FontWeight.Normal
                            )
                            // The stars receive the unrounded average, or 0 when the rollup is
                            // absent, not the one-decimal text above.
                            RatingBar(
                                productRollup?.averageRating ?: 0f,
                                starSize = 28.dp
                            )
                        }
                    }
                    Row(
                        modifier = Modifier.padding(top = 32.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // times(100) followed by toInt truncates rather than rounds: a ratio of
                        // 0.876 gives 87.6 and prints 87%. A missing ratio prints 0%.
                        Text(
                            text = "${productRollup?.recommendedRatio?.times(100)?.toInt() ?: 0}%",
                            modifier = Modifier
                                .weight(1f),
                            color = accentColor,
                            fontSize = 42.sp,
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Center
                        )
                        // Both cells weigh 1f, so the percentage and its label share the row
                        // evenly, each centered in its half.
                        Text(
                            text = stringResource(id = StringResIds.recommendLabel),
                            modifier = Modifier
                                .weight(1f),
                            color = textColor,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Center,
                        )
                    }
                    // This divider separates the headline numbers from the detailed breakdowns
                    // below.
                    HorizontalDivider(
                        modifier = Modifier
                            .padding(vertical = 16.dp)
                    )

                    // The histogram and the criteria sit side by side in equal halves, and each
                    // gets an empty list when the rollup is absent.
                    Row {
                        RatingDistributionComposable(
                            modifier = Modifier.weight(1f),
                            ratingHistogram = productRollup?.ratingHistogram ?: listOf(),
                            barColor = secondaryColor,
                            textColor = textColor,
                            showTitle = true,
                        )
                        ProductCriteriaComposable(
                            modifier = Modifier.weight(1f),
                            properties = productRollup?.properties?.filter {
                                // Only properties whose displayType equals the STANDARD value
                                // reach the criteria panel. The fragrance pros and cons below are
                                // found by key instead, regardless of this filter.
                                it.displayType == RollupDisplayType.STANDARD.value
                            } ?: listOf(),
                            textColor = textColor, selectedColor = secondaryColor,
                        )
                    }
                    val fragrancePros =
                        productRollup?.properties?.firstOrNull { it.key == "fragrancepros" }
                    // The cons lookup runs only when no pros property exists, because
                    // fragranceCons serves only to decide whether the block appears. The cons
                    // column below searches the properties again on its own.
                    val fragranceCons =
                        if (fragrancePros == null) productRollup?.properties?.firstOrNull { it.key == "fragrancecons" } else null
                    // The pros and cons block is shown when the rollup has at least one of the two properties
                    if(fragrancePros != null || fragranceCons != null){
                        // Pros and cons split this full-width row in half through the weight(1f)
                        // on each column.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 16.dp)
                        ) {
                            Column(
                                modifier = Modifier
                                    .weight(1f)
                            ) {
                                Text(
                                    text = stringResource(id = StringResIds.prosTitle).uppercase(),
                                    modifier = Modifier,
                                    color = textColor,
                                    fontSize = 13.sp,
                                    fontWeight = FontWeight.Normal,
                                )
                                // productRollup!! cannot throw here, because entering this block
                                // requires a property found on productRollup, so it is non-null.
                                // With no pros property, the column holds only its title.
                                productRollup!!.properties?.firstOrNull { it.key == "fragrancepros" }?.values?.forEach {
                                    // Each value renders as its uppercased label followed by its
                                    // count, so label Floral with count 3 becomes FLORAL(3).
                                    // Padding before the border spaces the chips 8dp apart, and
                                    // padding after it leaves 4dp between the hairline border and
                                    // the text.
                                    Text(
                                        text = "${it.label.uppercase()}(${it.count})",
                                        modifier = Modifier
                                            .padding(top = 8.dp)
                                            .border(width = Dp.Hairline, color = colorResource(id = MiscResIds.sizeSmall))
                                            .padding(4.dp),
                                        color = textColor,
                                        fontSize = 11.sp,
                                        fontWeight = FontWeight.Normal,
                                    )
                                }
                            }
                            Column(
                                modifier = Modifier
                                    .weight(1f)
                            ) {
                                // Unlike the pros title, this text appears exactly as the string
                                // resource gives it, without uppercase().
                                Text(
                                    text = stringResource(id = StringResIds.consTitle),
                                    modifier = Modifier,
                                    color = textColor,
                                    fontSize = 13.sp,
                                    fontWeight = FontWeight.Normal,
                                )
                                // The search is done directly rather than through fragranceCons,
                                // which stays null whenever pros exist. With no cons property, the
                                // column holds only its title.
                                productRollup!!.properties?.firstOrNull { it.key == "fragrancecons" }?.values?.forEach {
                                    Text(
                                        text = "${it.label.uppercase()}(${it.count})",
                                        modifier = Modifier
                                            .padding(top = 8.dp)
                                            .border(width = Dp.Hairline, color = colorResource(id = MiscResIds.sizeSmall))
                                            .padding(4.dp),
                                        color = textColor,
                                        fontSize = 11.sp,
                                        fontWeight = FontWeight.Normal,
                                    )
                                }
                            }
                        }
                    }

                    // This divider closes the breakdown section before the faceoff quotes, whether
                    // or not the pros and cons block was shown.
                    HorizontalDivider(
                        modifier = Modifier
                            .padding(vertical = 16.dp)
                    )
                    // In each faceoff row, the weighted Spacer takes the leftover width, pushing
                    // the title to the start and the stars to the end.
                    Row(
                        modifier = Modifier.padding(vertical = 16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(id = StringResIds.faceoffPositiveTitle),
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Normal
                        )
                        Spacer(modifier = Modifier.weight(1f))
                        // Without a positive faceoff, the stars default to 5 and the quote below
                        // to an empty string.
                        RatingBar(
                            productRollup?.faceoffPositive?.rating ?: 5f,
                            starSize = 14.dp
                        )
                    }
                    // The quote uses a light weight to set it apart from the bold-free title row
                    // above it.
                    Text(
                        text = productRollup?.faceoffPositive?.comments ?: "",
                        modifier = Modifier.padding(top = 16.dp),
                        color = textColor,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Light
                    )
                    Row(
                        modifier = Modifier.padding(top = 16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(id = StringResIds.faceoffNegativeTitle),
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Normal
                        )
                        Spacer(modifier = Modifier.weight(1f))
                        // A missing negative faceoff shows 1 star, and its quote below falls back
                        // to an empty string.
                        RatingBar(
                            productRollup?.faceoffNegative?.rating ?: 1f,
                            starSize = 14.dp
                        )
                    }
                    Text(
                        text = productRollup?.faceoffNegative?.comments ?: "",
                        modifier = Modifier.padding(top = 16.dp),
                        color = textColor,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Light
                    )
                }
            }
            // The indicator appears only while loading, in place of the summary. It still sits
            // inside the padded, scrolling Column, so it inherits the 16dp inset.
            AnimatedVisibility(
                visible = uiState.isInProgress
            ) {
                progressIndicatorComposable()
            }
        }
    }
}
