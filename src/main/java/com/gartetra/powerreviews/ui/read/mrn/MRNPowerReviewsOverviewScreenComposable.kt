/*
 * Renders a product review summary from the rollup and paging data in the first loaded paging
 * item. The summary shows a header with the total review count and the average rating, the
 * recommended percentage, the rating histogram beside the standard criteria, pros and cons tags,
 * and positive and negative faceoff entries. uiState decides the whole layout: an error renders
 * nothing, and while loading the summary is hidden and a spinner shows below a fixed spacer. The
 * only remembered state is the pair of first-item lookups, so every figure is recomputed from them
 * on each recomposition.
 */
package com.gartetra.powerreviews.ui.read.mrn

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ThumbDown
import androidx.compose.material.icons.outlined.ThumbUp
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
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
import androidx.annotation.Keep
import com.gartetra.powerreviews.PowerReviewsInteractor
import com.gartetra.powerreviews.PagingResult
import com.gartetra.powerreviews.StringResIds
import com.gartetra.powerreviews.network.model.product.rollup.RollupDisplayType
import com.gartetra.powerreviews.ui.common.RatingBar
import com.gartetra.powerreviews.ui.read.overview.RatingDistributionComposable
import com.gartetra.powerreviews.ui.read.overview.ProductCriteriaComposable
import com.gartetra.powerreviews.utils.fontFamily
import java.util.Formatter
import java.util.Locale

/**
 * Keep stops code shrinkers from removing or renaming this entry point. The function is display
 * only and takes no callbacks. A null items list is treated like an empty one, so every figure
 * shows its zero fallback. primaryColor is used for most text. secondaryColor is used for counts,
 * stars and the translucent tint behind the tags.
 */
@Keep
@Composable
fun MRNOverviewScreenComposable(
    modifier: Modifier = Modifier,
    uiState: PowerReviewsInteractor.PowerReviewsUiState,
    items: LazyPagingItems<PagingResult>?,
    primaryColor: Color,
    secondaryColor: Color
) {

    // Read from the first loaded item only, and read again whenever that item changes. While
    // items are null or still empty it is null, and every figure below falls back to zero.
    val rollup = remember(items?.itemSnapshotList?.firstOrNull()) {
        items?.itemSnapshotList?.firstOrNull()?.rollup
    }
    // Uses the same key as rollup, so the review total and the rollup figures always come from the
    // same item and refresh together.
    val pagingData = remember(items?.itemSnapshotList?.firstOrNull()) {
        items?.itemSnapshotList?.firstOrNull()?.paging
    }
    // Pros and cons are found by exact key match. If a key appears twice, only the first matching
    // property is used. If a key is missing, the value stays null, and that decides whether the
    // pros and cons row is drawn at all.
    val prosProperty = rollup?.properties?.firstOrNull { it.key == "fragrancepros" }
    val consProperty = rollup?.properties?.firstOrNull { it.key == "fragrancecons" }

    // With an error, nothing is emitted, not even the spinner or the bottom spacer.
    if (!uiState.hasError) {
        // The padding comes before verticalScroll, so it frames the scrolling area instead of
        // scrolling with the content. rememberScrollState keeps the position across
        // recompositions.
        Column(
            modifier = modifier
                .padding(16.dp)
                .verticalScroll(rememberScrollState())
        ) {
            // The summary and the spinner below use the same flag with opposite values, so only
            // one of them is visible at a time. The summary appears only after loading ends.
            AnimatedVisibility(visible = !uiState.isInProgress) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // Two columns with weight 1f split the header width evenly: the review count
                    // on the left, the average rating on the right.
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Column(
                            modifier = Modifier.weight(1f),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                stringResource(StringResIds.overviewTitle),
                                color = primaryColor,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.SemiBold,
                                fontFamily = fontFamily
                            )
                            Text(
                                text = stringResource(StringResIds.overviewSubtitle),
                                modifier = Modifier.padding(top = 8.dp),
                                color = primaryColor,
                                fontSize = 14.sp,
                                fontFamily = fontFamily
                            )
                            Row {
                                // With no paging data, the count shows "0" rather than being
                                // hidden.
                                Text(
                                    text = "${pagingData?.totalResults ?: 0}",
                                    color = secondaryColor,
                                    fontSize = 15.sp,
                                    fontWeight = FontWeight.Medium,
                                    fontFamily = fontFamily
                                )
                                // The 4dp start padding separates the label from the number it
                                // follows.
                                Text(
                                    text = stringResource(StringResIds.reviewCountLabel),
                                    modifier = Modifier.padding(start = 4.dp),
                                    color = primaryColor,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Normal,
                                    fontFamily = fontFamily
                                )
                            }
                        }
                        Column(
                            modifier = Modifier.weight(1f),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // Locale.US fixes the decimal separator as a dot on any device. %.1f
                            // rounds to one decimal: an average of 4.46 shows "4.5", and a missing
                            // rating shows "0.0".
                            Text(
                                text = Formatter(Locale.US).format("%.1f", rollup?.averageRating ?: 0.0f).toString(),
                                color = primaryColor,
                                fontSize = 32.sp,
                                fontWeight = FontWeight.SemiBold,
                                fontFamily = fontFamily
                            )

                            // The stars receive the same unrounded average as the text above, with
                            // the same fallback of 0.
                            RatingBar(
                                modifier = Modifier.padding(top = 8.dp),
                                rating = rollup?.averageRating ?: 0.0f,
                                starSize = 24.dp,
                                filledColor = secondaryColor,
                                emptyColor = secondaryColor,
                                enabled = false
                            )
                        }
                    }

                    // Only top padding is used here because the row below adds its own 16dp top
                    // padding.
                    Divider(modifier = Modifier.padding(top = 16.dp))

                    Row(
                        modifier = Modifier.padding(top = 16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The ratio is scaled by 100 and cut off by toInt rather than rounded. For
                        // example, 0.876 becomes 87.6 and shows "87%". A missing ratio shows "0%".
                        Text(
                            text = "${((rollup?.recommendedRatio ?: 0.0f) * 100).toInt()}%",
                            modifier = Modifier.weight(1f),
                            color = primaryColor,
                            fontSize = 32.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = fontFamily,
                            textAlign = TextAlign.Center
                        )

                        Text(
                            text = stringResource(StringResIds.recommendedLabel),
                            modifier = Modifier.weight(1f),
                            color = primaryColor,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = fontFamily,
                            textAlign = TextAlign.Center
                        )
                    }

                    Divider(modifier = Modifier.padding(vertical = 16.dp))

                    // Each child gets weight 1f only when it is drawn. If only one is present, it
                    // takes the whole row. If neither is present, the row is empty.
                    Row {
                        val ratingHistogram = rollup?.ratingHistogram
                        // isNullOrEmpty covers both a missing rollup and an empty histogram.
                        if (!ratingHistogram.isNullOrEmpty()) {
                            // The arguments are positional. The last one is secondaryColor at 20%
                            // alpha, the same tint used behind the pros and cons tags.
                            RatingDistributionComposable(
                                Modifier.weight(1f),
                                ratingHistogram,
                                secondaryColor,
                                primaryColor,
                                secondaryColor.copy(alpha = 0.2f),
                                showTitle = true
                            )
                        }

                        // Only properties whose displayType equals the STANDARD value count as
                        // criteria. The empty-list fallback means a missing rollup hides this
                        // column.
                        val standardProperties =
                            rollup?.properties?.filter { it.displayType.equals(RollupDisplayType.STANDARD.value) }
                                ?: listOf()
                        if (standardProperties.isNotEmpty()) {
                            ProductCriteriaComposable(
                                Modifier.weight(1f),
                                standardProperties,
                                primaryColor,
                                secondaryColor,
                                secondaryColor.copy(alpha = 0.2f)
                            )
                        }
                    }

                    // The row appears if either key was found. Both columns are then always drawn,
                    // so a missing side shows only its heading and icon with no tags.
                    if (prosProperty != null || consProperty != null) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 16.dp)
                        ) {
                            // Each side gets weight 1f, so pros and cons each take half the width
                            // whatever their tag counts.
                            Column(modifier = Modifier.weight(1f)) {
                                Row(verticalAlignment = Alignment.CenterVertically) {
                                    Text(
                                        text = stringResource(StringResIds.prosTitle).uppercase(),
                                        color = primaryColor,
                                        fontSize = 15.sp,
                                        fontWeight = FontWeight.SemiBold,
                                        fontFamily = fontFamily
                                    )
                                    Spacer(modifier = Modifier.width(4.dp))
                                    Icon(Icons.Outlined.ThumbUp, contentDescription = null, Modifier.size(18.dp))
                                }
                                // Each value becomes one tag reading "LABEL (count)". For example,
                                // a label of Fresh with count 12 shows "FRESH (12)". The first
                                // padding sits outside the background, so the tint covers the text
                                // plus 4dp on each side but not the 8dp gap above.
                                prosProperty?.values?.forEach {
                                    Text(
                                        text = "${it.label.uppercase()} (${it.count})",
                                        color = secondaryColor,
                                        fontSize = 11.sp,
                                        fontWeight = FontWeight.SemiBold,
                                        fontFamily = fontFamily,
                                        modifier = Modifier
                                            .padding(top = 8.dp)
                                            .background(secondaryColor.copy(alpha = 0.2f))
                                            .padding(4.dp)
                                    )
                                }
                            }

                            // Mirrors the pros column with the cons key and a thumb-down icon.
                            Column(modifier = Modifier.weight(1f)) {
                                Row(verticalAlignment = Alignment.CenterVertically) {
                                    Text(
                                        text = stringResource(StringResIds.consTitle).uppercase(),
                                        color = primaryColor,
                                        fontSize = 15.sp,
                                        fontWeight = FontWeight.SemiBold,
                                        fontFamily = fontFamily
                                    )
                                    Spacer(modifier = Modifier.width(4.dp))
                                    Icon(Icons.Outlined.ThumbDown, contentDescription = null, Modifier.size(18.dp))
                                }
                                // Same tag format and modifier order as the pros tags.
                                consProperty?.values?.forEach {
                                    Text(
                                        text = "${it.label.uppercase()} (${it.count})",
                                        color = secondaryColor,
                                        fontSize = 11.sp,
                                        fontWeight = FontWeight.SemiBold,
                                        fontFamily = fontFamily,
                                        modifier = Modifier
                                            .padding(top = 8.dp)
                                            .background(secondaryColor.copy(alpha = 0.2f))
                                            .padding(4.dp)
                                    )
                                }
                            }
                        }
                    }

                    // This divider is always drawn, whether or not the pros and cons row or any
                    // faceoff entry appears.
                    Divider(modifier = Modifier.padding(vertical = 16.dp))

                    // The two faceoff entries are checked on their own, so either, both or neither
                    // may appear.
                    val faceOffPositive = rollup?.faceoffPositive
                    val faceOffNegative = rollup?.faceoffNegative

                    // The positive block has 16dp of padding both above and below its rating row.
                    // It ends with its own divider, so a line separates it from whatever follows.
                    if (faceOffPositive != null) {
                        Row(
                            modifier = Modifier.padding(vertical = 16.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = stringResource(StringResIds.faceoffPositiveTitle),
                                fontSize = 15.sp,
                                fontWeight = FontWeight.SemiBold,
                                fontFamily = fontFamily
                            )
                            // The weighted spacer pushes the stars to the far end of the row. The
                            // 16dp minimum keeps a gap when the title is long.
                            Spacer(
                                modifier = Modifier
                                    .weight(1f)
                                    .widthIn(min = 16.dp)
                            )
                            RatingBar(
                                rating = faceOffPositive.rating,
                                starSize = 14.dp,
                                filledColor = secondaryColor,
                                emptyColor = secondaryColor,
                                enabled = false
                            )
                        }
                        // The comment text appears only when it is non-empty. The parent column
                        // centers its children, so fillMaxWidth is needed for TextAlign.Start to
                        // left-align the text.
                        AnimatedVisibility(visible = faceOffPositive.comments.isNotEmpty()) {
                            Text(
                                text = faceOffPositive.comments,
                                color = primaryColor,
                                fontSize = 15.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = fontFamily,
                                textAlign = TextAlign.Start,
                                modifier = Modifier
                                    .padding(top = 8.dp)
                                    .fillMaxWidth()
                            )
                        }

                        // This divider exists only when the positive entry does, so no line is
                        // drawn if the positive entry is missing.
                        Divider(modifier = Modifier.padding(top = 16.dp))
                    }

                    // Unlike the positive block, this one has only top padding and no closing
                    // divider, because it is the last item in the summary.
                    if (faceOffNegative != null) {
                        Row(
                            modifier = Modifier.padding(top = 16.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = stringResource(StringResIds.faceoffNegativeTitle),
                                fontSize = 15.sp,
                                fontWeight = FontWeight.SemiBold,
                                fontFamily = fontFamily
                            )
                            Spacer(
                                modifier = Modifier
                                    .weight(1f)
                                    .widthIn(min = 16.dp)
                            )
                            RatingBar(
                                rating = faceOffNegative.rating,
                                starSize = 14.dp,
                                filledColor = secondaryColor,
                                emptyColor = secondaryColor,
                                enabled = false
                            )
                        }

                        // Same non-empty check and full-width left alignment as the positive
                        // comment.
                        AnimatedVisibility(visible = faceOffNegative.comments.isNotEmpty()) {
                            Text(
                                text = faceOffNegative.comments,
                                color = primaryColor,
                                fontSize = 15.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = fontFamily,
                                textAlign = TextAlign.Start,
                                modifier = Modifier
                                    .padding(top = 8.dp)
                                    .fillMaxWidth()
                            )
                        }
                    }
                }
            }
            // This spacer sits outside both visibility blocks, so the 50dp gap always appears
            // below the summary and above the spinner.
            Spacer(modifier = Modifier.height(50.dp))
            // Appears only while loading, in place of the hidden summary.
            AnimatedVisibility(visible = uiState.isInProgress) {
                CircularProgressIndicator()
            }
        }
    }
}
