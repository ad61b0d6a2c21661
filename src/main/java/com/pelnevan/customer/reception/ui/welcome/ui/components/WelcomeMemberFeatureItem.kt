/*
 * Renders a fixed-height card that compares how one user feature works for non-members and for
 * members. WelcomeMemberFeatureItem stacks the feature icon and title above a bordered row split
 * into two equal halves. Each half is drawn by the private Feature helper with a label and the
 * feature's annotated text. The colors are swapped between the halves, so the member half shows
 * the inverted scheme. The title comes from the title extension, which maps each EUserFeature case
 * to a string resource.
 */
package com.pelnevan.customer.reception.ui.welcome.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material3.Card
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.entities.user.EUserFeature
import com.pelnevan.customer.common.ui.composables.user.UserFeatureIcon

/**
 * The caller must always pass a modifier, since it has no default; the card appends a 200dp height
 * after it.
 */
@Composable
fun WelcomeMemberFeatureItem(
    feature: EUserFeature,
    modifier: Modifier
) {
    Card(
        modifier = modifier.height(200.dp)
    ) {
        // The vertical budget inside the 200dp card is 13 top padding + 30 icon + 8 + 8 spacers +
        // 110 row + 4 bottom padding = 173dp. That leaves 27dp, which the title and the weighted
        // spacer below share.
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxSize()
                .background(color = MaterialTheme.colorScheme.background)
                .padding(start = 4.dp, top = 13.dp, end = 4.dp, bottom = 4.dp)
        ) {
            UserFeatureIcon(
                feature = feature,
                modifier = Modifier.size(30.dp)
            )

            Spacer(modifier = Modifier.height(8.dp))

            Text(
                text = feature.title(),
                fontSize = 15.sp,
                fontWeight = FontWeight.Black,
                textAlign = TextAlign.Center,
                color = MaterialTheme.colorScheme.secondaryContainer
            )

            Spacer(modifier = Modifier.height(8.dp))

            // This weighted spacer takes whatever height the title leaves over, which pins the
            // comparison row to the bottom of the card for titles of any length.
            Spacer(modifier = Modifier.weight(1f))

            // The hairline border uses the medium shape. Each half's background reuses that shape
            // with its inner corners squared, so together the two halves fill the rounded outline
            // without a gap at the seam.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(110.dp)
                    .border(
                        width = Dp.Hairline,
                        color = DividerDefaults.color,
                        shape = MaterialTheme.shapes.medium
                    ),
                content = {
                    // Left half keeps the rounded start corners, right half the rounded end corners.
                    Feature(
                        text = stringResource(id = R.string.user_feature_non_member_label),
                        secondaryText = feature.nonMemberText(),
                        color = MaterialTheme.colorScheme.secondaryContainer,
                        modifier = Modifier
                            .weight(1f)
                            .background(
                                color = MaterialTheme.colorScheme.background,
                                shape = MaterialTheme.shapes.medium.copy(
                                    topEnd = CornerSize(0.dp),
                                    bottomEnd = CornerSize(0.dp)
                                )
                            )
                    )

                    Feature(
                        text = stringResource(id = R.string.user_feature_member_label),
                        secondaryText = feature.memberText(),
                        color = MaterialTheme.colorScheme.background,
                        modifier = Modifier
                            .weight(1f)
                            .background(
                                color = MaterialTheme.colorScheme.secondaryContainer,
                                shape = MaterialTheme.shapes.medium.copy(
                                    topStart = CornerSize(0.dp),
                                    bottomStart = CornerSize(0.dp)
                                )
                            )
                    )
                }
            )
        }
    }
}

/**
 * Puts a label above secondary text that is centered in the remaining height, with both texts in
 * the given color. The background comes from the caller's modifier. Padding is chained after it,
 * so the background also covers the padded area.
 */
@Composable
private fun Feature(
    text: String,
    secondaryText: AnnotatedString,
    color: Color,
    modifier: Modifier
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier.padding(horizontal = 8.dp, vertical = 8.dp)
    ) {
        Text(
            text = text,
            fontSize = 13.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
            color = color
        )

        // The weight(1f) makes this box fill all height below the label inside the 110dp row.
        // Centering the text in it keeps the two halves visually aligned when their secondary
        // texts have different line counts.
        Box(
            modifier = Modifier.weight(1f),
            content = {
                Text(
                    text = secondaryText,
                    modifier = Modifier
                        .align(Alignment.Center),
                    fontSize = 13.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 15.sp,
                    color = color
                )
            }
        )
    }
}

/**
 * The when has no else branch and is used as the return value. Because of this, adding an
 * EUserFeature case fails to compile until a title resource is mapped here.
 */
@Composable
private fun EUserFeature.title(): String {
    return when (this) {
        EUserFeature.DELIVERY -> stringResource(id = R.string.user_feature_delivery_title)
        EUserFeature.BRAND -> stringResource(id = R.string.user_feature_brand_title)
        EUserFeature.EXTRAS -> stringResource(id = R.string.user_feature_extras_title)
        EUserFeature.BIRTHDAY -> stringResource(id = R.string.user_feature_birthday_title)
        EUserFeature.OFFERS -> stringResource(id = R.string.user_feature_offers_title)
    }
}
