/*
 * Renders a searchable, paged list of product reviews in Compose. SDReviewsScreenComposable lays
 * out a lazy column with a search field, a header, one Review per paging slot and a footer. The
 * typed text lives in local state and is handed out through onTextChanged, so any filtering
 * happens in the caller. Each Review draws one ProductReview from its details, metrics and media,
 * and sends vote and flag taps back through the onVote and showFlagDialog callbacks passed down
 * from the screen. A vote also shows at once on screen by adding one to the matching count,
 * without waiting for new data.
 */
package com.gartetra.powerreviews.ui.read.sd

import android.text.format.DateUtils
import androidx.annotation.Keep
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Flag
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.compose.LazyPagingItems
import com.gartetra.powerreviews.R
import com.gartetra.powerreviews.PagingResult
import com.gartetra.powerreviews.network.model.product.review.ProductReview
import com.gartetra.powerreviews.network.model.vote.VoteType
import com.gartetra.powerreviews.ui.common.CustomTextField
import com.gartetra.powerreviews.ui.common.RatingBar
import com.gartetra.powerreviews.ui.common.RemoteImage
import java.util.Locale

/**
 * Entry point for the review screen. Callers own the data source and the side effects: this
 * function only draws rows and forwards search text, votes and flag requests.
 */
@Keep
@Composable
fun SDReviewsScreenComposable(
    modifier: Modifier = Modifier,
    items: LazyPagingItems<PagingResult>?,
    primaryColor: Color,
    secondaryColor: Color,
    onTextChanged: ((String) -> Unit)? = null,
    onVote: (ugcId: Int, votedFor: VoteType) -> (Unit),
    showFlagDialog: (ugcId: Int) -> (Unit),
) {
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    // Plain remember is used here, so the search text lasts across recompositions but not across a
    // configuration change or process recreation.
    val (text, setText) = remember { mutableStateOf("") }

    LazyColumn(modifier = modifier) {
        item {
            CustomTextField(
                value = text,
                onValueChange = {
                    if (it.isEmpty()) focusManager.clearFocus()
                    setText(it)
                    onTextChanged?.invoke(it)
                },
                titleContent = {
                    Text("Search reviews")
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
                    .focusRequester(focusRequester),
                singleLine = true
            )
        }

        item {
            HeaderContainer()
        }
        // With a null items argument the column shows only the search field, header and footer.
        if (items != null) {
            // itemCount counts every slot Paging knows about, including slots not yet loaded.
            // Reading items[index] tells LazyPagingItems which position is on screen, which is how
            // further pages get requested as the user scrolls.
            items(
                count = items.itemCount,
            ) { index ->
                // Items that are not loaded yet are shown as an empty review
                Review(
                    items[index]?.review ?: ProductReview(),
                    primaryColor,
                    secondaryColor,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(16.dp),
                    onVote = onVote,
                    showFlagDialog = showFlagDialog
                )
                // A divider follows every review, including the last one before the footer.
                Divider(Modifier.padding(16.dp))
            }
        }

        item {
            FooterContainer()
        }
    }
}

/**
 * Draws one review card from top to bottom: author line with stars, headline with optional badge,
 * reviewed-by line, body text, skin and eye sentence, image strip, and vote and flag row. A
 * default ProductReview() with no details draws mostly empty text, zero stars and no badge.
 */
@Composable
fun Review(
    review: ProductReview,
    primaryColor: Color,
    textColor: Color,
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color(0xFF7AC139),
    onVote: ((Int, VoteType) -> Unit),
    showFlagDialog: (ugcId: Int) -> Unit
) {
    // Remembered per review, so bottomLine is read again whenever a different review is shown.
    // The comparison is case-sensitive: only the exact string "Yes" shows the badge.
    val isBottomLineYes = remember(review) { mutableStateOf(review.details?.bottomLine == "Yes") }
    // Also remembered per review. It only gates the sentence below, which needs at least
    // one of these two keys.
    val hasSkinOrEyeProperty = remember(review) {
        mutableStateOf(review.details?.properties?.any {
            it.key == "skintone" || it.key == "eyecolor"
        } == true)
    }
    Column(modifier = modifier) {
        val nickname = review.details?.nickname
        // Locale.ROOT keeps upper-casing the same on every device locale, so results do not change
        // with language rules such as Turkish dotted i.
        val headLine = review.details?.headline?.uppercase(Locale.ROOT) ?: ""
        val productName = review.details?.brandBaseUrl
        val media = review.media
        // A missing rating falls back to 0f, which draws every star empty.
        val rating = review.metrics?.rating ?: 0f

        Row(verticalAlignment = Alignment.CenterVertically) {
            // Each part of the author line is added only when its value is present, so a review
            // with only a nickname shows just the bold name.
            Text(
                buildAnnotatedString {
                    nickname?.let {
                        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                            append(it)
                        }
                    }
                    review.details?.createdDate?.let {
                        withStyle(SpanStyle(fontWeight = FontWeight.Normal)) {
                            append(" posted ")
                        }
                        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                            // createdDate is read as epoch milliseconds and shown relative to now,
                            // for example a value from two days ago renders as "2 days ago".
                            append(DateUtils.getRelativeTimeSpanString(it.toLong()))
                        }
                    }
                    review.details?.location?.let {
                        withStyle(SpanStyle(fontWeight = FontWeight.Normal)) {
                            append(" from ")
                        }
                        // The location is put on its own line after " from ".
                        append("\n")
                        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                            append(it)
                        }
                    }
                },
                modifier = Modifier.weight(1f),
                style = TextStyle(color = textColor, fontSize = 13.sp, textAlign = TextAlign.Start)
            )
            // enabled = false makes the stars display-only.
            RatingBar(
                rating = rating,
                starSize = 14.dp,
                filledColor = primaryColor,
                emptyColor = primaryColor,
                enabled = false
            )
        }

        Row(
            modifier = Modifier.padding(top = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                headLine,
                modifier = Modifier.weight(1f),
                fontWeight = FontWeight.Bold,
                fontSize = TextUnit(15f, TextUnitType.Sp),
                color = textColor,
            )
            if (isBottomLineYes.value) {
                Text(
                    stringResource(R.string.recommended).uppercase(Locale.ROOT),
                    modifier = Modifier
                        .background(backgroundColor)
                        .padding(horizontal = 8.dp, vertical = 4.dp),
                    style = TextStyle(color = Color.White, fontSize = 9.sp, fontWeight = FontWeight.Bold)
                )
            }
        }

        // The reviewed-by line appears only when brandBaseUrl is non-null; the value is passed to
        // String.format on the reviewed_by string.
        if (productName != null) {
            Text(
                stringResource(R.string.reviewed_by).format(productName),
                modifier = Modifier.padding(top = 8.dp),
                fontSize = 11.sp
            )
        }
        // The comments text is shown whenever details exists, whatever the other fields hold.
        review.details?.let {
            Text(
                it.comments,
                modifier = Modifier.padding(top = 24.dp),
                fontSize = 15.sp,
                fontWeight = FontWeight.Light
            )
        }
        if (hasSkinOrEyeProperty.value) {
            // Each half of the sentence is built only when its property has a non-empty value, and
            // " and " joins them only when both do. For example, skin tone "light" and no eye
            // colour gives "nick has L skin tone".
            Text(
                buildAnnotatedString {
                    review.details?.nickname?.let {
                        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                            append(it)
                        }
                        withStyle(SpanStyle(fontWeight = FontWeight.Normal)) {
                            append(" has ")
                        }
                    }
                    val skinTone = review.details?.properties?.firstOrNull { it.key == "skintone" }
                    if (!skinTone?.value.isNullOrEmpty()) {
                        withStyle(SpanStyle(color = primaryColor, fontWeight = FontWeight.Bold)) {
                            // Only the first element of the property value is appended,
                            // upper-cased, in the primary colour.
                            append(skinTone?.value?.firstOrNull()?.uppercase(Locale.ROOT))
                        }
                        withStyle(SpanStyle(fontWeight = FontWeight.Normal)) {
                            append(" skin tone")
                        }
                    }
                    // Join the two properties only when both of them have a value
                    if (!skinTone?.value.isNullOrEmpty() &&
                        !review.details?.properties?.firstOrNull { it.key == "eyecolor" }?.value.isNullOrEmpty()
                    ) {
                        withStyle(SpanStyle(fontWeight = FontWeight.Normal)) {
                            append(" and ")
                        }
                    }
                    val eyeColor = review.details?.properties?.firstOrNull { it.key == "eyecolor" }
                    if (!eyeColor?.value.isNullOrEmpty()) {
                        withStyle(SpanStyle(color = primaryColor, fontWeight = FontWeight.Bold)) {
                            append(eyeColor?.value?.firstOrNull()?.uppercase(Locale.ROOT))
                        }
                        withStyle(SpanStyle(fontWeight = FontWeight.Normal)) {
                            append(" eye color")
                        }
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                style = TextStyle(color = textColor, fontSize = 13.sp)
            )
        }
        // The strip appears only when media has at least one entry.
        if (media.orEmpty().isNotEmpty()) {
            LazyRow(modifier = Modifier.padding(top = 24.dp)) {
                items((media ?: emptyList())) {
                    RemoteImage(
                        "https://${it.uri}",
                        modifier = Modifier
                            .requiredSize(92.dp)
                            .padding(end = 16.dp),
                    )
                }
            }
        }
        Row(
            modifier = Modifier.padding(top = 24.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                stringResource(R.string.was_this_helpful),
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal
            )
            Spacer(Modifier.weight(1f))
            // The local vote selection is keyed by ugcId and saved, so it survives configuration
            // changes and resets when a different review takes this slot. It starts as null,
            // meaning no vote yet.
            val selectedVote = rememberSaveable(review.ugcId) { mutableStateOf<VoteType?>(null) }
            IconButton(
                onClick = {
                    selectedVote.value = VoteType.HELPFUL
                    onVote(review.ugcId ?: 0, VoteType.HELPFUL)
                }
            ) {
                Icon(
                    painter = if (selectedVote.value == VoteType.HELPFUL) {
                        painterResource(id = R.drawable.ic_thumbs_up_filled)
                    } else {
                        painterResource(id = R.drawable.ic_thumbs_up)
                    },
                    contentDescription = "",
                    Modifier
                        .padding(end = 4.dp)
                )
            }
            // The shown count is the server count plus one while this vote is selected. For
            // example, 5 helpful votes show 6 after tapping thumbs up and fall back to 5 if thumbs
            // down is tapped next. If helpfulVotes is null the text stays empty.
            Text(
                (review.metrics?.helpfulVotes?.plus(if (selectedVote.value == VoteType.HELPFUL) 1 else 0))?.toString().orEmpty(),
                modifier = Modifier.padding(end = 24.dp)
            )

            IconButton(
                onClick = {
                    selectedVote.value = VoteType.UNHELPFUL
                    onVote(review.ugcId ?: 0, VoteType.UNHELPFUL)
                }) {
                Icon(
                    painter = if (selectedVote.value == VoteType.UNHELPFUL) {
                        painterResource(id = R.drawable.ic_thumbs_down_filled)
                    } else {
                        painterResource(id = R.drawable.ic_thumbs_down)
                    },
                    contentDescription = "",
                    Modifier.padding(end = 4.dp)
                )
            }
            // Uses the same rule as the helpful count, applied to notHelpfulVotes and the
            // UNHELPFUL selection.
            Text(
                (review.metrics?.notHelpfulVotes?.plus(if (selectedVote.value == VoteType.UNHELPFUL) 1 else 0))?.toString().orEmpty(),
                modifier = Modifier.padding(end = 24.dp)
            )

            // The flag button keeps no local state; it only asks the caller to show the flag
            // dialog for this review.
            IconButton(onClick = { showFlagDialog(review.ugcId ?: 0) }) {
                Icon(
                    imageVector = Icons.Filled.Flag,
                    contentDescription = "",
                )
            }
        }
    }
}
