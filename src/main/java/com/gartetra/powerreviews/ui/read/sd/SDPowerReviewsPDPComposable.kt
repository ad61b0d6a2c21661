/*
 * Shows a product-page reviews block that first shows a spinner for a fixed countdown, then either
 * a review overview with a read-all row or an empty-state view, chosen from the paging list's item
 * count and refresh state. A remembered countdown state drives all three visibility branches, so
 * the reviews and empty views can appear only after it reaches zero. The write-review button and
 * divider below them are always shown, and the callers' lambdas carry clicks and the reviews-shown
 * event back out.
 */
package com.gartetra.powerreviews.ui.read.sd

import androidx.annotation.Keep
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import com.gartetra.powerreviews.PowerReviewsInteractor
import com.gartetra.powerreviews.R
import com.gartetra.powerreviews.PagingResult
import kotlinx.coroutines.delay

@Keep
@Composable
fun SDPowerReviewsPDPComposable(
    uiState: PowerReviewsInteractor.PowerReviewsUiState,
    items: LazyPagingItems<PagingResult>?,
    primaryColor: Color,
    secondaryColor: Color,
    textColor: Color,
    onReadAllReviewsClicked: (String?) -> Unit,
    onOpenWriteBottomSheet: () -> Unit,
    onReviewsVisible: () -> Unit
) {
    // Starts true so the spinner is the first thing shown; only the countdown effect sets it
    // false, and remember keeps it across recompositions.
    var countdownVisible by remember { mutableStateOf(true) }
    // The state object is remembered and stable, so using it as the effect key starts the
    // countdown once per entry into composition rather than on every tick.
    val countdownState = remember { mutableStateOf(3) }
    var countdown by countdownState
    
    // Handle countdown
    LaunchedEffect(countdownState) {
        // Starting from 3, the value goes to 2, 1 and then 0 at about one, two and three seconds,
        // and the loop stops at 0; leaving composition cancels the delay.
        while (countdown > 0) {
            delay(1000L)
            countdown--
            if (countdown == 0) {
                // Turning this off ends the spinner and opens the reviews or empty branch below.
                countdownVisible = false
            }
        }
    }

    // After the countdown, if items is null, or is empty while a refresh is loading, neither the
    // reviews view nor the empty view shows, so only the button and divider remain.
    Column {
        // Countdown UI
        AnimatedVisibility(visible = countdownVisible) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 120.dp)
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = primaryColor
                )
            }

        }

        // Standard Reviews UI
        AnimatedVisibility(visible = !countdownVisible && items != null && items.itemCount > 0) {
            // This runs once each time this content enters composition.
            LaunchedEffect(Unit) {
                // If the item count drops to zero and later rises again, this content re-enters
                // and the callback fires again.
                onReviewsVisible()
            }
            Column {
                SDPowerReviewsOverviewComposable(items, primaryColor, secondaryColor)

                Row(modifier = Modifier
                    .clickable {
                        // This branch needs at least one item, so index 0 exists; the page number
                        // is sent as a string, or an empty string when the item, its paging data
                        // or the page number is null.
                        onReadAllReviewsClicked(items?.get(0)?.paging?.currentPageNumber?.toString() ?: "")
                    }
                    .padding(horizontal = 16.dp, vertical = 8.dp)
                ) {
                    Text(
                        text = stringResource(R.string.read_all_reviews),
                        color = secondaryColor,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Medium
                    )

                    // The weighted spacer takes the leftover width, which pushes the arrow icon to
                    // the far end of the row.
                    Spacer(modifier = Modifier.weight(1f))

                    Icon(
                        imageVector = Icons.Default.ArrowForward,
                        contentDescription = "",
                        modifier = Modifier,
                        tint = Color.Gray
                    )
                }
            }
        }

        // Empty Reviews UI
        AnimatedVisibility(visible = !countdownVisible && items != null && items.itemCount == 0 && items.loadState.refresh !is LoadState.Loading) {
            // This shows only for a non-null paging list with zero items that is not loading.
            SDPowerReviewsPDPEmptyComposable(secondaryColor, primaryColor)
        }

        // Write a Review button
        Button(
            onClick = onOpenWriteBottomSheet,
            modifier = Modifier.padding(16.dp).fillMaxWidth(),
            shape = RoundedCornerShape(2.dp),
            colors = ButtonDefaults.buttonColors(containerColor = primaryColor)
        ) {
            // The label is uppercased without regard to locale before it is drawn in the caller's
            // text color.
            Text(
                text = stringResource(R.string.write_a_review).uppercase(),
                color = textColor,
                fontSize = 15.sp,
                fontWeight = FontWeight.Normal
            )
        }
        Divider()
    }
}
