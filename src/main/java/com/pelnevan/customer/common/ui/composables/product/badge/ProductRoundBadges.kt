/*
 * Stacks up to two round promotion images for a product, with try-me above free-gift. Each image
 * is shown only if any of the product's promotions matches its check. A null promotion list counts
 * as empty. Each shown type is passed to the private RoundBadge, which maps it to a drawable and
 * draws it at the given size.
 */
package com.pelnevan.customer.common.ui.composables.product.badge

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.asw.consumer2.network.model.product.PromotionType
import com.pelnevan.customer.common.DrawableIds
import com.pelnevan.customer.common.entities.product.isFreeGiftPromotion
import com.pelnevan.customer.common.entities.product.isTryMePromotion

@Composable
fun ProductRoundBadges(
    product: Product,
    modifier: Modifier = Modifier,
    badgeSize: Dp = 44.dp
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Keyed on product, so the promotion list is scanned once per product, not on every
        // recomposition.
        val hasTryMe = remember(product) {
            product.promotions.orEmpty().any { it.isTryMePromotion }
        }
        if (hasTryMe) {
            RoundBadge(type = PromotionType.TRY_ME, badgeSize = badgeSize)
        }

        val hasFreeGift = remember(product) {
            product.promotions.orEmpty().any { it.isFreeGiftPromotion }
        }
        if (hasFreeGift) {
            RoundBadge(type = PromotionType.FREE_GIFT, badgeSize = badgeSize)
        }
    }
}

@Composable
private fun RoundBadge(type: PromotionType, badgeSize: Dp) {
    // The when has no else branch, so a new PromotionType value will not compile until it is given
    // a drawable here.
    val painter = when (type) {
        PromotionType.FREE_GIFT -> painterResource(DrawableIds.freeGift)
        PromotionType.TRY_ME -> painterResource(DrawableIds.tryMe)
    }

    // A null contentDescription makes the image decorative for accessibility services.
    Image(
        painter = painter,
        contentDescription = null,
        modifier = Modifier
            .requiredSize(badgeSize)
            .padding(2.dp)
    )
}
