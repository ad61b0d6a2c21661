/*
 * Draws one reward feature as a card: a 240dp picture with a bold title laid over its top-left
 * corner, then a centred caption below it. CardFeatureItem builds the bordered Card and its
 * Column, and hands the picture-and-title block to RewardFeatureImage. The drawable, the title and
 * the caption are each picked by a when expression over EUserFeature with no else branch, so every
 * feature value needs a branch in all three. Both texts share the same surface-coloured background
 * with only the bottom-end corner rounded, so they look like matching labels.
 */
package com.pelnevan.customer.ui.tab.rewards.card.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.pelnevan.customer.common.DrawableIds
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.entities.user.EUserFeature

@Composable
internal fun CardFeatureItem(
    feature: EUserFeature,
    modifier: Modifier = Modifier
) {
    // The caller's modifier gets the hairline border, so any size it sets applies around the card,
    // while the inner Column asks for a fixed 300dp width on its own.
    Card(
        modifier = modifier.border(
            width = Dp.Hairline,
            color = DividerDefaults.color,
            shape = MaterialTheme.shapes.medium
        ),
        colors = CardDefaults.elevatedCardColors(
            containerColor = MaterialTheme.colorScheme.surface
        ),
        content = {
            Column(
                modifier = Modifier
                    .width(300.dp)
                    .background(MaterialTheme.colorScheme.surface)
                    .padding(bottom = 10.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                // fillMaxWidth makes the picture as wide as the Column, so 300dp by 240dp; the
                // Column's 10dp bottom padding stays under the caption, not under the picture.
                RewardFeatureImage(
                    feature = feature,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(240.dp)
                )
                // Caption strings come from the compare set, separate from the select set used for
                // the title inside the picture.
                val text = when (feature) {
                    EUserFeature.BRAND -> stringResource(id = ResourceIds.scr_my_rewards_vip_my_card_compare_brand)
                    EUserFeature.BIRTHDAY ->  stringResource(id = ResourceIds.scr_my_rewards_vip_my_card_compare_birthday)
                    EUserFeature.EXTRAS -> stringResource(id = ResourceIds.scr_my_rewards_vip_my_card_compare_extras)
                    EUserFeature.OFFERS -> stringResource(id = ResourceIds.scr_my_rewards_vip_my_card_compare_offer)
                    EUserFeature.DELIVERY -> stringResource(id = ResourceIds.scr_my_rewards_vip_my_card_compare_delivery)
                }

                // Centred twice: the Column's CenterHorizontally places the whole label, and
                // TextAlign.Center centres the lines within it when a caption wraps.
                Text(
                    text = text,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    color = MaterialTheme.colorScheme.onBackground,
                    textAlign = TextAlign.Center,
                    lineHeight = 16.sp,
                    modifier = Modifier
                        .background(
                            color = MaterialTheme.colorScheme.surface,
                            shape = RoundedCornerShape(
                                bottomEnd = 5.dp
                            )
                        )
                        .padding(
                            horizontal = 10.dp,
                            vertical = 5.dp
                        )
                )
            }
        }
    )
}

/**
 * Has no size of its own: the Box takes whatever the modifier gives, and the Image fills that
 * space, so a caller that sets no size leaves the picture with no fixed dimensions.
 */
@Composable
private fun RewardFeatureImage(
    feature: EUserFeature,
    modifier: Modifier
) {
    Box(
        modifier = modifier
    ) {
        // Crop scales the drawable to cover the whole box and cuts off whatever overflows, rather
        // than leaving empty bands. contentDescription is null, so accessibility services skip the
        // picture and the title text carries its meaning.
        Image(
            painter = painterResource(
                id = when (feature) {
                    EUserFeature.DELIVERY -> DrawableIds.REWARD_SLIDER_DELIVERY
                    EUserFeature.BRAND -> DrawableIds.REWARD_SLIDER_BRAND
                    EUserFeature.EXTRAS -> DrawableIds.REWARD_SLIDER_EXTRAS
                    EUserFeature.BIRTHDAY -> DrawableIds.REWARD_SLIDER_BIRTHDAY
                    EUserFeature.OFFERS -> DrawableIds.REWARD_SLIDER_OFFERS
                }
            ),
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .fillMaxSize()
        )

        // Title strings come from the select set; each feature value must map to one here as well
        // as in the drawable and caption choices.
        val text = when (feature) {
            EUserFeature.BRAND -> stringResource(id = ResourceIds.scr_my_rewards_vip_rewards_select_brand)
            EUserFeature.BIRTHDAY ->  stringResource(id = ResourceIds.scr_my_rewards_vip_rewards_select_birthday)
            EUserFeature.EXTRAS -> stringResource(id = ResourceIds.scr_my_rewards_vip_rewards_select_extras)
            EUserFeature.OFFERS -> stringResource(id = ResourceIds.scr_my_rewards_vip_rewards_select_offer)
            EUserFeature.DELIVERY -> stringResource(id = ResourceIds.scr_my_rewards_vip_rewards_select_delivery)
        }

        // Declared after the Image, so it is drawn on top of it; the Box's default top-start
        // alignment pins it to the top-left corner, where the rounded bottom-end corner is the
        // only one facing into the picture.
        Text(
            text = text,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            color = MaterialTheme.colorScheme.onBackground,
            modifier = Modifier
                .background(
                    color = MaterialTheme.colorScheme.surface,
                    shape = RoundedCornerShape(
                        bottomEnd = 5.dp
                    )
                )
                .padding(
                    horizontal = 10.dp,
                    vertical = 5.dp
                )
        )
    }

}
