/*
 * Draws one VIP reward tier as a clickable card. A header row shows the formatted tier title, a
 * reward count and an icon, and a centred row below it shows up to five reward images. For any
 * tier that is not UNLOCKED, VipRewardsLockedTier is placed in the same Box after the image row,
 * so it is drawn on top of the images. That overlay shows either a three-colour price message or a
 * temporary-lock message, depending on TierType. A click anywhere on the card hands the tier's uid
 * back to the caller.
 */
package com.pelnevan.customer.ui.tab.account.rewards

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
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
import com.gartetra.asw.consumer2.network.model.user.VipReward
import com.pelnevan.customer.common.ColorIds
import com.pelnevan.customer.common.DrawableIds
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.theme.secondaryFont
import com.pelnevan.customer.common.theme.primaryFont
import com.pelnevan.customer.common.ui.composables.AnimatedRemoteImage

/**
 * title fills the tierTitleFormat string, rewards supplies both the count and the images, and
 * formattedPrice is read only when the tier is not UNLOCKED.
 */
@Composable
fun VipRewardsItem(
    title: String,
    rewards: Map<String, VipReward>,
    tierType: TierType,
    formattedPrice: String?,
    uid: String,
    onTierClicked: (String) -> Unit
) {
    Column(
        modifier = Modifier
            .padding(top = 16.dp)
            .clickable {
                // The clickable is on the outer Column, and neither the header, the images nor the
                // overlay set a click handler of their own, so tapping any of them reports this
                // uid.
                onTierClicked(uid)
            }
    ) {
        Row(
            modifier = Modifier
                .heightIn(min = 44.dp)
                .background(MaterialTheme.colorScheme.background),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // String.format puts title into the localized tierTitleFormat resource, using the
            // default locale.
            Text(
                text = String.format(stringResource(ResourceIds.tierTitleFormat), title),
                modifier = Modifier.padding(start = 16.dp, end = 8.dp),
                style = TextStyle(
                    fontSize = 21.sp,
                    fontWeight = FontWeight.Black,
                    fontFamily = primaryFont
                )
            )
            // The weighted Spacer takes all width left over in the Row, which keeps the title at
            // the start and pushes the count and icon to the end.
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = stringResource(ResourceIds.rewardsCount, rewards.size),
                modifier = Modifier.padding(end = 24.dp),
                fontSize = 15.sp
            )
            Icon(
                painter = painterResource(id = DrawableIds.vipRewardIcon),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(end = 16.dp),
                tint = colorResource(id = ColorIds.vipIconTint)
            )
        }
        Box(
            modifier = Modifier.fillMaxWidth()
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The order of the map's values decides which five rewards appear, so it rests on
                // the Map implementation the caller passes in; with fewer than five entries, all
                // of them are shown.
                val rewardsTake = rewards.values.take(5)
                rewardsTake.forEach { reward ->
                    val imageUrl = reward.vipRewardImage?.url ?: ""
                    AnimatedRemoteImage(
                        imageUrl = imageUrl,
                        modifier = Modifier
                            .padding(8.dp)
                            .size(60.dp)
                    )
                }
            }
            // LOCKED, TEMPORARY_LOCKED and any other non-UNLOCKED value all reach the overlay. A
            // null price becomes an empty string, so a LOCKED tier would then show only the prefix
            // and suffix with their spaces.
            if (tierType != TierType.UNLOCKED) {
                VipRewardsLockedTier(formattedPrice ?: "", tierType)
            }
        }
    }
}

@Composable
fun VipRewardsLockedTier(
    formattedPrice: String,
    tierType: TierType
) {
    // The height is fixed at 100 dp, which is more than an image row of 76 dp (a 60 dp image plus
    // 8 dp padding above and below). Because the Box sizes itself to its largest child, a locked
    // tier's card is taller than an unlocked one.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(100.dp)
            .background(colorResource(ColorIds.lockedTierBackground)),
        contentAlignment = Alignment.Center
    ) {
        when (tierType) {
            TierType.LOCKED -> {
                Text(
                    text = buildAnnotatedString {
                        withStyle(
                            style = SpanStyle(
                                color = Color.Black,
                                fontSize = 21.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = secondaryFont
                            )
                        ) {
                            append(stringResource(ResourceIds.lockedTierPrefix))
                            append(" ")
                        }
                        withStyle(
                            style = SpanStyle(
                                color = Color.Green,
                                fontSize = 21.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = secondaryFont
                            )
                        ) {
                            append(formattedPrice)
                            append(" ")
                        }
                        withStyle(
                            style = SpanStyle(
                                color = Color.Black,
                                fontSize = 21.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = secondaryFont
                            )
                        ) {
                            append(stringResource(ResourceIds.lockedTierSuffix))
                        }
                    },
                    modifier = Modifier
                        .align(Alignment.Center)
                        .wrapContentHeight(Alignment.CenterVertically),
                    textAlign = TextAlign.Center,
                )
            }

            // A temporary lock shows a single resource string in the default text style, with no
            // price.
            TierType.TEMPORARY_LOCKED -> {
                Text(
                    text = stringResource(ResourceIds.temporaryLockedTier),
                    modifier = Modifier
                        .align(Alignment.Center)
                        .wrapContentHeight(Alignment.CenterVertically),
                    textAlign = TextAlign.Center,
                )
            }

            else -> { /* Do nothing */ }
        }
    }
}
