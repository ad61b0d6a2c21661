/*
 * Renders a searchable, paged list of product reviews in Compose, where each entry shows the date
 * and nickname, rating, headline, recommendation chip, comments, skin and eye attributes, media,
 * verified badge, fragrance pros and cons and vote controls. MRNReviewsScreenComposable owns the
 * search field and walks the paging items, handing each review to Review. Search text and votes do
 * not change the data here: they are forwarded through onSearchTextChanged, onVote and
 * showFlagDialog. Review keeps only the selected vote locally and uses it to draw the icons and
 * adjust the shown counts.
 */
package com.gartetra.powerreviews.ui.read.mrn

import android.text.format.DateUtils
import androidx.annotation.Keep
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Flag
import androidx.compose.material.icons.outlined.ThumbDown
import androidx.compose.material.icons.outlined.ThumbUp
import androidx.compose.material3.Divider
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.compose.LazyPagingItems
import com.gartetra.powerreviews.IconResIds
import com.gartetra.powerreviews.PagingResult
import com.gartetra.powerreviews.StringResIds
import com.gartetra.powerreviews.network.model.product.review.ProductReview
import com.gartetra.powerreviews.network.model.vote.VoteType
import com.gartetra.powerreviews.ui.common.AnimatedRemoteImage
import com.gartetra.powerreviews.ui.common.CustomTextField
import com.gartetra.powerreviews.ui.common.RatingBar
import com.gartetra.powerreviews.utils.fontFamily
import java.util.Locale

/**
 * The screen entry point. The color parameters are passed down unchanged to every Review row. When
 * items is null, only the search field and spacer are drawn. onSearchTextChanged is optional and
 * is skipped when absent, while onVote and showFlagDialog are required and are passed to every
 * row.
 */
@Keep
@Composable
fun MRNReviewsScreenComposable(
    modifier: Modifier = Modifier,
    items: LazyPagingItems<PagingResult>? = null,
    reviewsHighlightColor: Color = Color(0xFF8064DB),
    reviewsTextColor: Color = Color.Black,
    reviewTitleFontColor: Color = Color(0xFFF20060),
    reviewCommentFontColor: Color = Color.Gray,
    reviewChipBackgroundColor: Color = Color(0xFF00A860),
    onSearchTextChanged: ((String) -> Unit)? = null,
    onVote: (reviewId: Int, voteType: VoteType) -> Unit,
    showFlagDialog: (id: Int) -> Unit,
) {
    // The requester is remembered so the same instance stays attached to the text field across
    // recompositions; clearing focus on empty input relies on that field being the focused one.
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current

    // Uses plain remember rather than rememberSaveable, so the typed query resets on configuration
    // change while any filtering done by the caller may persist.
    var searchText by remember {
        mutableStateOf("")
    }

    LazyColumn(
        modifier = modifier
    ) {
        item {
            // Each keystroke first updates local state so the field shows the new text, then
            // notifies the caller; emptying the field clears focus, which dismisses the keyboard.
            CustomTextField(value = searchText, onValueChange = {
                searchText = it
                onSearchTextChanged?.invoke(it)
                if (it.isEmpty())
                    focusManager.clearFocus()
            }, modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .focusRequester(focusRequester),
                readOnly = false,
                titleContent = { Text(text = "Search") },
                singleLine = true
            )
        }
        item {
            Spacer(
                modifier = Modifier.height(0.dp)
            )
        }

        if (items != null) {
            // One list item per loaded-or-placeholder slot. itemCount comes from the paging
            // source, so it can grow as further pages load.
            items(items.itemCount) {

                // Indexing LazyPagingItems can trigger loading of further pages. A null slot or a
                // result without a review falls back to a default ProductReview, so Review always
                // receives a non-null object.
                val review = items[it]?.review ?: ProductReview()

                // Every row gets the same 16dp padding and the caller's colors; only the review
                // data differs.
                Review(
                    review = review,
                    highlightColor = reviewsHighlightColor,
                    textColor = reviewsTextColor,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(16.dp),
                    chipColor = reviewChipBackgroundColor,
                    titleColor = reviewTitleFontColor,
                    commentsColor = reviewCommentFontColor,
                    onVote = onVote,
                    showFlagDialog = showFlagDialog
                )
                // A divider follows every review, the last one included.
                Divider(modifier = Modifier.padding(16.dp))
            }
        }
    }
}

/**
 * Draws one review as a vertical column of sections, each shown only when its data is present. The
 * only mutable state is the selected vote, stored per ugcId. Clicks never change review.metrics;
 * the visible counts add the local selection on top of the server values.
 */
@Composable
fun Review(
    review: ProductReview,
    highlightColor: Color,
    textColor: Color,
    titleColor: Color,
    commentsColor: Color,
    modifier: Modifier = Modifier,
    chipColor: Color,
    onVote: (reviewId: Int, voteType: VoteType) -> Unit,
    showFlagDialog: (id: Int) -> Unit,
) {
    // True only when bottomLine is exactly "Yes" (case-sensitive). Null details gives false. The
    // value is recomputed whenever the review changes.
    var recommended by remember(review) {
        mutableStateOf(
            review.details?.bottomLine == "Yes"
        )
    }

    // True when either a skintone or an eyecolor property exists, even if its values are empty.
    // Null details or properties give false.
    val eyeAndSkinType = remember(review) {
        review.details?.properties?.any { property ->
            property.key == "skintone" || property.key == "eyecolor"
        } ?: false
    }
    Column(
        modifier = modifier
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A missing createdDate becomes 0, which DateUtils formats relative to the current
            // time. The resource string must take two string arguments in order: relative date,
            // then nickname. A null nickname gives an empty string.
            Text(
                text = String.format(
                    stringResource(id = StringResIds.reviewDateAndNickname),
                    DateUtils.getRelativeTimeSpanString(review.details?.createdDate ?: 0).toString(),
                    review.details?.nickname.orEmpty()
                ),
                Modifier.weight(1f),
                style = TextStyle(
                    color = textColor,
                    fontSize = 13.sp,
                    fontFamily = fontFamily,
                    textAlign = TextAlign.Start
                )
            )
            // A null rating becomes 0. Filled and empty stars share highlightColor, so the fill
            // shows only if RatingBar sets them apart in another way.
            RatingBar(
                rating = (review.metrics?.rating ?: 0f).toFloat(),
                starSize = 14.dp,
                filledColor = highlightColor,
                emptyColor = highlightColor,
            )
        }

        Row(
            Modifier.padding(top = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The headline takes the remaining width and is uppercased with the default locale. A
            // null headline gives empty text, yet the row still keeps its space.
            Text(
                text = review.details?.headline?.uppercase().orEmpty(),
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 16.dp),
                fontWeight = FontWeight.Bold,
                fontFamily = fontFamily,
                color = titleColor,
                fontSize = 15.sp
            )

            // The chip sits to the right of the headline and shares the row with it. The weight on
            // the headline keeps the chip visible beside long titles.
            if (recommended) {
                Text(
                    text = stringResource(id = StringResIds.recommended).uppercase(),
                    Modifier
                        .background(chipColor)
                        .padding(horizontal = 8.dp, vertical = 4.dp),
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 9.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = fontFamily
                    )
                )
            }
        }

        // The comments block is skipped only when details itself is null.
        review.details?.let {
            Text(
                text = it.comments,
                Modifier.padding(top = 16.dp),
                color = commentsColor,
                fontSize = 15.sp,
                fontWeight = FontWeight.Light,
                fontFamily = fontFamily
            )
        }
        // Builds a sentence from up to four spans. For example, nickname "reviewer1", skintone
        // ["fair"] and eyecolor ["blue"] produce "reviewer1 has FAIR skin tone and BLUE eye
        // color", with the values bold in highlightColor.
        if (eyeAndSkinType) {
            Text(
                buildAnnotatedString {
                    // With a null nickname the sentence starts directly at the attribute, with no
                    // " has ".
                    review.details?.nickname?.let {
                        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                            append(it)
                        }
                        withStyle(SpanStyle(fontWeight = FontWeight.Normal)) {
                            append(" has ")
                        }
                    }
                    // A property is used only when its value list is non-empty. A present but
                    // empty list counts for eyeAndSkinType above, yet adds no text here.
                    val skinTone = review.details?.properties?.find { it.key == "skintone" }
                    if (skinTone?.value?.isNotEmpty() == true) {
                        withStyle(SpanStyle(color = highlightColor, fontWeight = FontWeight.Bold)) {
                            // Only the first value is shown, uppercased with Locale.ROOT so the
                            // result does not depend on the device locale.
                            append(skinTone?.value?.firstOrNull()?.uppercase(Locale.ROOT))
                        }
                        withStyle(SpanStyle(fontWeight = FontWeight.Normal)) {
                            append(" skin tone")
                        }
                    }
                    // The joining word is only added when both skin tone and eye color are present
                    if (skinTone?.value?.isNotEmpty() == true &&
                        review.details?.properties?.find { it.key == "eyecolor" }?.value?.isNotEmpty() == true
                    ) {
                        withStyle(SpanStyle(fontWeight = FontWeight.Normal)) {
                            append(" and ")
                        }
                    }
                    // The eyecolor property is looked up again here, separately from the lookup in
                    // the joining check above. Both use the same key, so they match the same
                    // property.
                    val eyeColor = review.details?.properties?.find { it.key == "eyecolor" }
                    if (eyeColor?.value?.isNotEmpty() == true) {
                        withStyle(SpanStyle(color = highlightColor, fontWeight = FontWeight.Bold)) {
                            append(eyeColor?.value?.firstOrNull()?.uppercase(Locale.ROOT))
                        }
                        withStyle(SpanStyle(fontWeight = FontWeight.Normal)) {
                            append(" eye color")
                        }
                    }
                },
                Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                style = TextStyle(
                    color = textColor,
                    fontSize = 13.sp,
                    fontFamily = fontFamily
                )
            )
        }

        val media = review.media
        // A null or empty media list omits the image row entirely.
        if (media?.isNotEmpty() == true) {
            LazyRow(
                Modifier.padding(top = 16.dp)
            ) {
                items(media) { mediaItem ->
                    AnimatedRemoteImage(
                        url = "https://" + mediaItem.uri,
                        modifier = Modifier
                            .size(92.dp)
                            .padding(end = 16.dp)
                    )
                }
            }
        }

        // The row appears if at least one badge flag is exactly true; null badges or null flags
        // count as false.
        if (review.badges?.isVerifiedBuyer == true || review.badges?.isVerifiedReviewer == true) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    Icons.Filled.CheckCircle, contentDescription = null, Modifier.size(16.dp),
                    tint = chipColor
                )
                // Verified buyer takes precedence. A review with both flags shows only the buyer
                // label. The empty branch cannot be reached inside the guard above.
                val text = when {
                    review.badges?.isVerifiedBuyer == true ->
                        stringResource(id = StringResIds.verifiedBuyer).uppercase(Locale.ROOT)
                    review.badges?.isVerifiedReviewer == true ->
                        stringResource(id = StringResIds.verifiedReviewer).uppercase(Locale.ROOT)
                    else -> ""
                }
                Text(
                    text = text,
                    color = chipColor, fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(start = 4.dp)
                )
            }
        }

        // The fragrance properties are matched by exact key. Their values are string lists, and
        // each entry becomes its own tag.
        val fragrancePros =
            review.details?.properties?.find { it.key == "fragrancepros" }
        val fragranceCons =
            review.details?.properties?.find { it.key == "fragrancecons" }

        // If either property exists, both columns are drawn with their headers. For example, pros
        // ["fresh"] with no cons shows a PROS column with one FRESH tag beside a bare CONS header.
        if (fragrancePros != null || fragranceCons != null) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp)
            ) {
                Column(Modifier.weight(1f)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = stringResource(id = StringResIds.pros).uppercase(),
                            color = textColor,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = fontFamily
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        Icon(
                            Icons.Outlined.ThumbUp,
                            contentDescription = null,
                            modifier = Modifier.size(18.dp)
                        )
                    }
                    // A null value list gives no tags. Each tag is uppercased with the default
                    // locale on a 20% alpha highlight background.
                    fragrancePros?.value.orEmpty().forEach {
                        Text(
                            it.uppercase(),
                            Modifier
                                .padding(top = 8.dp)
                                .background(highlightColor.copy(alpha = 0.2f))
                                .padding(4.dp),
                            color = highlightColor,
                            fontSize = 11.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = fontFamily
                        )
                    }
                }
                Column(Modifier.weight(1f)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = stringResource(id = StringResIds.cons).uppercase(),
                            color = textColor,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = fontFamily
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        Icon(
                            Icons.Outlined.ThumbDown,
                            contentDescription = null,
                            modifier = Modifier.size(18.dp)
                        )
                    }
                    // Mirrors the pros column, using the same tag styling.
                    fragranceCons?.value.orEmpty().forEach {
                        Text(
                            it.uppercase(),
                            Modifier
                                .padding(top = 8.dp)
                                .background(highlightColor.copy(alpha = 0.2f))
                                .padding(4.dp),
                            color = highlightColor,
                            fontSize = 11.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = fontFamily
                        )
                    }
                }
            }
        }
        Row(
            Modifier.padding(top = 24.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = StringResIds.voteLabel),
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = fontFamily
            )
            Spacer(modifier = Modifier.weight(1f))
            // The vote is keyed on ugcId and survives recomposition and configuration changes. It
            // starts as null on each new key, so a server-side vote the user made earlier is not
            // reflected here.
            val selectedIcon = rememberSaveable(review.ugcId) {
                mutableStateOf<VoteType?>(null)
            }
            // Every tap records HELPFUL locally and calls onVote, repeat taps on an already
            // selected icon included. A null ugcId is sent as 0.
            IconButton(
                onClick = {
                    selectedIcon.value = VoteType.HELPFUL
                    onVote(review.ugcId ?: 0, VoteType.HELPFUL)
                }, modifier = Modifier.size(28.dp)

            ) {

                Icon(
                    if (selectedIcon.value == VoteType.HELPFUL) painterResource(IconResIds.helpfulSelected)
                    else painterResource(IconResIds.helpfulUnselected),
                    contentDescription = "",
                    modifier = Modifier.padding(end = 4.dp),
                    tint = if (selectedIcon.value == VoteType.HELPFUL) highlightColor else textColor
                )
            }
            // The shown count is the server count plus one while HELPFUL is selected. For example,
            // 5 helpful votes with HELPFUL selected show 6. If helpfulVotes is null, the text is
            // "0" whatever the selection.
            Text(
                text = (review.metrics?.helpfulVotes?.plus(if (selectedIcon.value == VoteType.HELPFUL) 1 else 0))?.toString()
                    ?: "0",
                modifier = Modifier.padding(end = 24.dp),
                fontFamily = fontFamily
            )

            // Selecting UNHELPFUL replaces HELPFUL, so the local extra vote moves from one count
            // to the other. For example, a 5/2 split shown as 6/2 becomes 5/3.
            IconButton(
                onClick = {
                    selectedIcon.value = VoteType.UNHELPFUL
                    onVote(review.ugcId ?: 0, VoteType.UNHELPFUL)
                }, modifier = Modifier.size(28.dp)
            ) {

                Icon(
                    if (selectedIcon.value == VoteType.UNHELPFUL) painterResource(IconResIds.unhelpfulSelected)
                    else painterResource(IconResIds.unhelpfulUnselected),
                    contentDescription = "",
                    modifier = Modifier.padding(end = 4.dp),
                    tint = if (selectedIcon.value == VoteType.UNHELPFUL) highlightColor else textColor,
                )
            }
            // Same derivation as the helpful count, using notHelpfulVotes and the UNHELPFUL
            // selection.
            Text(
                text = (review.metrics?.notHelpfulVotes?.plus(if (selectedIcon.value == VoteType.UNHELPFUL) 1 else 0))?.toString()
                    ?: "0",
                modifier = Modifier.padding(end = 24.dp),
                fontFamily = fontFamily
            )
            // Flagging only hands the review id to the caller. A null ugcId becomes 0, and no
            // local state changes.
            IconButton(
                onClick = {
                    showFlagDialog(review.ugcId ?: 0)
                }, modifier = Modifier.size(28.dp)
            ) {

                Icon(
                    Icons.Filled.Flag,
                    contentDescription = "",
                    tint = textColor
                )
            }
        }

    }
}
