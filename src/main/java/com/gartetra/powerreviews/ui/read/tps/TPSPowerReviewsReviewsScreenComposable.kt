/*
 * Renders a searchable, paged list of product reviews in Jetpack Compose.
 * TPSReviewsScreenComposable keeps the search text locally, passes each edit to the optional
 * onSearchChange callback, and draws one ProductReviewItem per PagingResult, with a divider after
 * each. ProductReviewItem lays out one review from top to bottom: headline and rating, date and
 * author, badge, brand source, body, media strip, pros and cons, and finally a vote and flag row.
 * Votes and flags are not handled here. The item calls onVote and showFlagDialog with the review's
 * ugcId and tracks the chosen vote only locally, to adjust the counts it shows.
 */
package com.gartetra.powerreviews.ui.read.tps

import android.text.format.DateUtils

import androidx.annotation.Keep
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.IconButton
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.compose.LazyPagingItems

import com.gartetra.powerreviews.IconResIds
import com.gartetra.powerreviews.PagingResult
import com.gartetra.powerreviews.R
import com.gartetra.powerreviews.StringResIds
import com.gartetra.powerreviews.network.model.product.review.ProductReview
import com.gartetra.powerreviews.network.model.vote.VoteType
import com.gartetra.powerreviews.ui.common.AnimatedRemoteImage
import com.gartetra.powerreviews.ui.common.CustomTextField
import com.gartetra.powerreviews.ui.common.RatingBar

/**
 * The caller owns paging and search, so this composable only displays resultUiState and reports
 * text edits, votes and flag requests upward. primaryColor tints badge text and secondaryColor
 * tints headlines in each item.
 */
@Keep
@Composable
fun TPSReviewsScreenComposable(
    resultUiState: LazyPagingItems<PagingResult>,
    primaryColor: Color,
    secondaryColor: Color,
    modifier: Modifier = Modifier,
    showFlagDialog: (Int) -> Unit,
    onSearchChange: ((String) -> Unit)? = null,
    onVote: (Int, VoteType) -> Unit,
) {
    // Used to drop keyboard focus when the search field is emptied.
    val focusManager = LocalFocusManager.current
    // Plain remember, not rememberSaveable, so the typed text lasts only as long as this
    // composition. It starts empty and is never read back from the caller.
    var searchText by remember { mutableStateOf("") }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each edit updates the local text first, then calls onSearchChange. When that callback is
        // null the field still accepts typing but nothing else reacts. Clearing the field to an
        // empty string also clears focus.
        CustomTextField(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            value = searchText,
            onValueChange = {
                if (it.isEmpty()) focusManager.clearFocus()
                searchText = it
                onSearchChange?.invoke(it)
            },
            singleLine = true,
            titleContent = { Text("Review Search") }
        )

        // Rows are built from itemCount rather than from a list, so the count can include
        // positions whose data has not loaded yet.
        LazyColumn(
            modifier = Modifier
                .padding(top = 16.dp)
        ) {
            // Indexing LazyPagingItems also tells Paging which position is being displayed, and
            // that is what triggers further page loads as the user scrolls.
            items(resultUiState.itemCount) { index ->
                val result = resultUiState[index]
                // A null result or null review is replaced by a default ProductReview, so the row
                // still renders. Its optional fields then fall back to the empty values chosen in
                // ProductReviewItem.
                val review = result?.review ?: ProductReview()
                ProductReviewItem(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(16.dp),
                    review = review,
                    primaryColor = primaryColor,
                    secondaryColor = secondaryColor,
                    showFlagDialog = showFlagDialog,
                    onVote = onVote,
                )
                // Added after every row, including the last one.
                HorizontalDivider(
                    modifier = Modifier.padding(16.dp),
                )
            }
        }
    }
}

/**
 * Fields of ProductReview are read null-safely. A missing headline, date, author, rating, body or
 * vote count yields empty text or zero. A missing badge, brand source, media list or pros/cons
 * section is left out entirely.
 */
@Composable
fun ProductReviewItem(
    modifier: Modifier = Modifier,
    review: ProductReview,
    primaryColor: Color,
    secondaryColor: Color,
    showFlagDialog: (Int) -> Unit,
    onVote: (Int, VoteType) -> Unit,
) {

    Column(
        modifier = modifier
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {

            // weight(1f) gives the headline all the width left after the rating bar, so a long
            // headline wraps instead of pushing the stars off-screen.
            Text(
                text = review.details?.headline?.uppercase() ?: "",
                fontWeight = FontWeight.Bold,
                fontSize = 15.sp,
                color = secondaryColor,
                modifier = Modifier.weight(1f)
            )
            // A missing rating is shown as 0 stars.
            RatingBar(
                rating = review.metrics?.rating ?: 0f,
                starSize = 14.dp,
            )
        }

        // The reviewDateAndAuthor string is a format template, filled in order with the relative
        // date text and then the nickname; a null nickname becomes an empty string. createdDate is
        // passed to getRelativeTimeSpanString as milliseconds and rendered relative to the current
        // time, so a value one day in the past gives text such as yesterday.
        Text(
            text = String.format(
                stringResource(id = StringResIds.reviewDateAndAuthor),
                DateUtils.getRelativeTimeSpanString(
                    review.details?.createdDate ?: 0
                ).toString(),
                review.details?.nickname.orEmpty()
            ),
            fontSize = 12.sp,
            color = Color.Black,
            modifier = Modifier.padding(top = 8.dp),
        )

        // At most one badge line is shown. The outer check requires either flag, and the when
        // below prefers verified buyer, so a review with both flags shows only the buyer label.
        review.badges?.let { badges ->
            if (badges.isVerifiedBuyer || badges.isVerifiedReviewer) {
                Text(
                    text = when {
                        (review.badges?.isVerifiedBuyer == true) ->
                            stringResource(id = StringResIds.verifiedBuyer).uppercase()

                        review.badges?.isVerifiedReviewer == true ->
                            stringResource(id = StringResIds.verifiedReviewer).uppercase()

                        else -> ""
                    },
                    modifier = Modifier.padding(top = 4.dp),
                    fontSize = 11.sp,
                    color = primaryColor,
                )
            }
        }

        // Shown only when the review has a brand base URL, which is inserted into the brandSource
        // format string unchanged.
        review.details?.brandBaseUrl?.let { url ->
            Text(
                text = String.format(stringResource(id = StringResIds.brandSource), url),
                modifier = Modifier.padding(top = 8.dp),
                fontSize = 11.sp,
            )
        }

        Text(
            text = review.details?.comments ?: "",
            modifier = Modifier.padding(top = 24.dp),
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
        )

        // A null or empty media list renders no strip at all, so the extra 24 dp top padding
        // appears only when there is something to show.
        review.media?.let { media ->
            if (media.isNotEmpty()) {

                LazyRow(
                    modifier = Modifier
                        .padding(top = 24.dp)
                ) {
                    // Each cell is 92 dp wide including its 16 dp end padding. Because the padding
                    // is applied after size, 76 dp of width is left for the image itself.
                    items(media.size) { index ->
                        val item = review.media?.get(index)
                        AnimatedRemoteImage(
                            url = "https://" + item?.uri,
                            modifier = Modifier
                                .size(92.dp)
                                .padding(end = 16.dp),
                        )
                    }
                }
            }
        }

        // The pros/cons section is shown when the review has at least one of them
        val properties =
            review.details?.properties?.firstOrNull { it.key == "fragrancepros" }
                ?: review.details?.properties?.firstOrNull { it.key == "fragrancecons" }

        // Both columns are drawn once either key exists. A column whose key is missing shows only
        // its header, with no chips. Each column has weight 1f, so pros and cons split the row
        // width evenly.
        properties?.let {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp)
            ) {
                Column(
                    modifier = Modifier.weight(1f)
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(id = StringResIds.pros).uppercase(),
                            fontWeight = FontWeight.Bold,
                            fontSize = 13.sp,
                        )
                        Icon(
                            painter = painterResource(IconResIds.pros),
                            contentDescription = "",
                            modifier = Modifier.padding(start = 8.dp),
                        )
                    }

                    // The matching property's value is iterated as strings, and each one is drawn
                    // as an uppercase chip. The outer 8 dp padding spaces chips apart, the
                    // hairline border goes around the chip, and the inner 8 dp padding sits inside
                    // the border.
                    review.details?.properties?.firstOrNull { it.key == "fragrancepros" }?.value.orEmpty()
                        .forEach { pros ->
                            Text(
                                text = pros.uppercase(),
                                modifier = Modifier
                                    .padding(top = 8.dp)
                                    .border(
                                        width = Dp.Hairline,
                                        color = colorResource(id = R.color.powerreviews_bnw_gray)
                                    )
                                    .padding(8.dp),
                                fontWeight = FontWeight.Bold,
                                fontSize = 11.sp,
                            )
                        }
                }

                Column(
                    modifier = Modifier.weight(1f)
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(id = StringResIds.cons).uppercase(),
                            fontWeight = FontWeight.Bold,
                            fontSize = 13.sp,
                        )
                        Icon(
                            painter = painterResource(IconResIds.cons),
                            contentDescription = "",
                            modifier = Modifier.padding(start = 8.dp),
                        )
                    }

                    // Same chip layout as the pros column, fed by the fragrancecons property.
                    review.details?.properties?.firstOrNull { it.key == "fragrancecons" }?.value.orEmpty()
                        .forEach { con ->
                            Text(
                                text = con.uppercase(),
                                modifier = Modifier
                                    .padding(top = 8.dp)
                                    .border(
                                        width = Dp.Hairline,
                                        color = colorResource(id = R.color.powerreviews_bnw_gray)
                                    )
                                    .padding(8.dp),
                                fontWeight = FontWeight.Bold,
                                fontSize = 11.sp,
                            )
                        }
                }
            }
        }

        Row(
            modifier = Modifier.padding(top = 24.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {

            Text(
                text = stringResource(id = StringResIds.voteTitle).uppercase(),
                fontWeight = FontWeight.Bold,
                fontSize = 13.sp,
            )

            // Pushes the vote and flag controls to the right edge of the row.
            Spacer(modifier = Modifier.weight(1f))

            // Keyed on ugcId, so an item slot reused for a different review starts with no
            // selection, while the choice survives configuration changes for the same review. Only
            // one vote type is selected at a time, and choosing the other one replaces it.
            var selectedVote by rememberSaveable(review.ugcId) { mutableStateOf<VoteType?>(null) }

            // Sets the local selection before reporting the vote; a null ugcId is sent as 0.
            // Tapping the same button again reports the vote again, but the display does not
            // change further.
            IconButton(
                onClick = {
                    selectedVote = VoteType.HELPFUL
                    onVote(
                        review.ugcId ?: 0,
                        VoteType.HELPFUL,
                    )
                }
            ) {
                // The icon reflects only the local selection, not any vote stored on the review.
                Icon(
                    painter = if (selectedVote == VoteType.HELPFUL) {
                        painterResource(IconResIds.helpfulSelected)
                    } else {
                        painterResource(IconResIds.helpfulUnselected)
                    },
                    contentDescription = "",
                    modifier = Modifier.padding(end = 4.dp)
                )
            }

            // Shows the server count plus one while HELPFUL is the local selection. For example, 5
            // helpful votes display as 6 after tapping helpful, and back to 5 if unhelpful is
            // chosen next. A null helpful count shows empty text even when selected.
            Text(
                text = "${review.metrics?.helpfulVotes?.plus(
                    when (selectedVote == VoteType.HELPFUL) {
                        true -> 1
                        else -> 0
                    },
                ) ?: ""}",
                modifier = Modifier.padding(end = 24.dp)
            )

            IconButton(
                onClick = {
                    selectedVote = VoteType.UNHELPFUL
                    onVote(
                        review.ugcId ?: 0,
                        VoteType.UNHELPFUL
                    )
                }
            ) {
                Icon(
                    painter = if (selectedVote == VoteType.UNHELPFUL) {
                        painterResource(IconResIds.unhelpfulSelected)
                    } else {
                        painterResource(IconResIds.unhelpfulUnselected)
                    },
                    contentDescription = "",
                    modifier = Modifier.padding(end = 4.dp)
                )
            }

            // Mirrors the helpful count: notHelpfulVotes plus one, only while UNHELPFUL is the
            // local selection.
            Text(
                text = "${review.metrics?.notHelpfulVotes?.plus(
                    when (selectedVote == VoteType.UNHELPFUL) {
                        true -> 1
                        else -> 0
                    },
                ) ?: ""}",
                modifier = Modifier.padding(end = 24.dp)
            )

            // Flagging only asks the caller to show its dialog for this review's ugcId, or for 0
            // when it is null; nothing is recorded locally.
            IconButton(
                onClick = {
                    showFlagDialog(review.ugcId ?: 0)
                }
            ) {
                Icon(
                    painter = painterResource(IconResIds.flag),
                    contentDescription = "",
                )
            }
        }
    }
}
