/*
 * Renders a scrollable product-reviews screen with three parts: the review list from
 * SDPowerReviewsOverviewComposable, then a positive and a negative faceoff card. Both cards are
 * filled from the rollup carried by the first loaded paging item. uiState decides what appears:
 * nothing is emitted while hasError is true, the content column shows only when isInProgress is
 * false, and a progress indicator shows while it is true. The two faceoff cards mirror each other,
 * and each is visible only when its rollup field is non-null, so both stay hidden until the first
 * item loads. color styles headlines and comment bodies; textColor styles icons, labels and stars.
 */
package com.gartetra.powerreviews.ui.read.sd

import androidx.annotation.Keep
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.compose.LazyPagingItems

import com.gartetra.powerreviews.PowerReviewsInteractor
import com.gartetra.powerreviews.R
import com.gartetra.powerreviews.PagingResult
import com.gartetra.powerreviews.network.model.product.rollup.ProductRollup
import com.gartetra.powerreviews.ui.common.RatingBar
import com.gartetra.powerreviews.ui.common.progressIndicatorComposable

@Composable
@Keep
fun SDOverviewScreenComposable(
    modifier: Modifier = Modifier,
    uiState: PowerReviewsInteractor.PowerReviewsUiState,
    items: LazyPagingItems<PagingResult>?,
    color: Color = Color.Black,
    textColor: Color,
) {
    // Recomputed whenever the loaded snapshot of items changes. peek(0) reads without triggering a
    // page load; it is only read once the list has an item, so rollup is null until it loads.
    val rollup: ProductRollup? = remember(items?.itemSnapshotList) {
        // Example: with itemCount 0, takeIf yields null and rollup stays null. With items loaded,
        // peek(0) returns the first item, or null if that slot is a placeholder, and its rollup is
        // read. Every item is expected to carry the rollup, but only the first is looked at.
        items?.takeIf { it.itemCount > 0 }?.peek(0)?.rollup
    }

    when {
        else -> {
            when {
                // The inner when has only this branch, so when hasError is true it matches
                // nothing. No content, progress indicator or bottom spacer is drawn, leaving an
                // empty screen.
                !uiState.hasError -> {
                    // The whole screen scrolls as one column. rememberScrollState keeps the scroll
                    // position across recompositions, for example when a new page arrives and
                    // rollup changes.
                    Column(
                        modifier = modifier.verticalScroll(rememberScrollState()),
                    ) {
                        //List of reviews
                        AnimatedVisibility(visible = !uiState.isInProgress) {
                            // This column holds the list and both faceoff cards, so all three fade
                            // in together once loading ends.
                            Column(
                                modifier = modifier,
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {

                                // textColor and color follow the items argument by position, so
                                // their order must match the callee's parameter order.
                                SDPowerReviewsOverviewComposable(items, textColor, color)

                                // The dividers sit outside the cards' visibility blocks, so they
                                // are drawn even when a card is hidden.
                                Divider()
                                // rollup is recomputed whenever the item snapshot changes, so this
                                // card animates in as soon as the first loaded item carries a
                                // positive faceoff.
                                AnimatedVisibility(visible = rollup?.faceoffPositive != null) {


                                    //Positive
                                    Column {
                                        // Header row: a thumbs-up icon followed by the label, both
                                        // left-aligned and spanning the full width.
                                        Row(
                                            Modifier
                                                .padding(start = 16.dp, top = 16.dp)
                                                .fillMaxWidth(),
                                            verticalAlignment = Alignment.CenterVertically,
                                            horizontalArrangement = Arrangement.Start
                                        ) {

                                            val thumbUp = painterResource(id = R.drawable.ic_thumb_up)
                                            // The tint, textColor, is passed by position after the
                                            // named modifier argument. This works only because it
                                            // lands on Icon's fourth parameter, tint, so any
                                            // reordering here would break it.
                                            Icon(
                                                thumbUp,
                                                "",
                                                modifier = Modifier.size(28.dp),
                                                textColor
                                            )
                                            val faceoffPositiveText = stringResource(id = R.string.faceoff_positive)
                                            Text(
                                                text = faceoffPositiveText,
                                                modifier = Modifier.padding(start = 4.dp),
                                                color = textColor,
                                                fontSize = 17.sp,
                                                fontWeight = FontWeight.Normal
                                            )
                                        }
                                        // The card body has 16dp padding on the start, top and
                                        // end, keeping the headline and comments inset from the
                                        // screen edges.
                                        Column(
                                            modifier = Modifier.padding(
                                                start = 16.dp,
                                                top = 16.dp,
                                                end = 16.dp
                                            )
                                        ) {
                                            Row(
                                                verticalAlignment = Alignment.CenterVertically,
                                                horizontalArrangement = Arrangement.Start
                                            ) {
                                                // Like the empty-string and rating fallbacks below,
                                                // this keeps the card renderable if the field is
                                                // null while the card is still composed, such as
                                                // during its exit animation.
                                                val headLine = rollup?.faceoffPositive?.headline ?: ""
                                                Text(
                                                    text = headLine,
                                                    color = color,
                                                    fontWeight = FontWeight.Normal,
                                                    fontSize = 17.sp
                                                )

                                                // The weighted spacer takes up all remaining row
                                                // width. This pushes the RatingBar to the end edge
                                                // while the headline stays at the start.
                                                Spacer(modifier = Modifier.weight(1f))
                                                // If no positive rating is present, five stars are
                                                // shown; the negative card falls back to 1.0
                                                // instead.
                                                val rating = rollup?.faceoffPositive?.rating ?: 5.0f
                                                RatingBar(
                                                    rating = rating,
                                                    starSize = 14.dp,
                                                    filledColor = textColor,
                                                    emptyColor = textColor,
                                                    enabled = false
                                                )
                                            }

                                            // The comment body is set smaller (15sp) and heavier
                                            // (Medium) than the 17sp headline, which is what sets
                                            // it apart visually.
                                            val comments =
                                                rollup?.faceoffPositive?.comments ?: ""
                                            Text(
                                                text = comments,
                                                modifier = Modifier.padding(top = 16.dp),
                                                fontSize = 15.sp,
                                                fontWeight = FontWeight.Medium,
                                                color = color,
                                            )

                                            // This 16dp gap separates the positive comments from
                                            // the next divider. The negative card has no such
                                            // spacer, so it ends right after its comment text.
                                            Spacer(modifier = Modifier.height(16.dp))

                                        }
                                    }
                                }
                                Divider()
                                // The negative card mirrors the positive one. It differs only in
                                // the thumbs-down icon, a Medium-weight label and the rating
                                // fallback of 1.0.
                                AnimatedVisibility(visible = rollup?.faceoffNegative != null) {

                                    //Negative
                                    Column {
                                        Row(
                                            Modifier
                                                .padding(start = 16.dp, top = 16.dp)
                                                .fillMaxWidth(),
                                            verticalAlignment = Alignment.CenterVertically,
                                            horizontalArrangement = Arrangement.Start
                                        ) {
                                            val thumbDown = painterResource(id = R.drawable.ic_thumb_down)
                                            Icon(
                                                thumbDown,
                                                "",
                                                modifier = Modifier.size(28.dp),
                                                textColor
                                            )
                                            val faceoffNegativeText = stringResource(id = R.string.faceoff_negative)
                                            Text(
                                                text = faceoffNegativeText,
                                                modifier = Modifier.padding(start = 4.dp),
                                                fontSize = 17.sp,
                                                color = textColor,
                                                fontWeight = FontWeight.Medium,
                                            )
                                        }
                                        Column(
                                            modifier = Modifier.padding(
                                                start = 16.dp,
                                                top = 16.dp,
                                                end = 16.dp
                                            )
                                        ) {
                                            Row(
                                                verticalAlignment = Alignment.CenterVertically,
                                                horizontalArrangement = Arrangement.Start
                                            ) {
                                                // Same empty-string fallback as the positive
                                                // headline, so a missing headline leaves the row
                                                // showing only the stars.
                                                val headLine = rollup?.faceoffNegative?.headline ?: ""

                                                Text(
                                                    text = headLine,
                                                    color = color,
                                                    fontWeight = FontWeight.Normal,
                                                    fontSize = 17.sp
                                                )

                                                Spacer(modifier = Modifier.weight(1f))
                                                // If no negative rating is present, the bar shows
                                                // 1.0.
                                                RatingBar(
                                                    rating = rollup?.faceoffNegative?.rating ?: 1.0f,
                                                    starSize = 14.dp,
                                                    filledColor = textColor,
                                                    emptyColor = textColor,
                                                    enabled = false,
                                                )
                                            }

                                            // A missing negative comment renders as empty text, so
                                            // the card ends right after its headline row and the
                                            // text's top padding.
                                            val comments =
                                                rollup?.faceoffNegative?.comments ?: ""
                                            Text(
                                                text = comments,
                                                modifier = Modifier.padding(top = 16.dp),
                                                fontSize = 15.sp,
                                                fontWeight = FontWeight.Medium,
                                                color = color,
                                            )

                                        }
                                    }
                                }

                            }
                        }
                        // This block uses the opposite condition to the content column above. Once
                        // the animations settle, exactly one of the two is showing.
                        AnimatedVisibility(visible = uiState.isInProgress) {
                            progressIndicatorComposable()
                        }

                        // This trailing 100dp sits inside the scrolling column, so it adds to the
                        // scrollable height in both the loading and the loaded state.
                        Spacer(Modifier.height(100.dp))
                    }
                }
            }
        }
    }
}
