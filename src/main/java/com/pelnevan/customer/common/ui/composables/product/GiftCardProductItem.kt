/*
 * Renders a gift-card product as a tappable tile at most 240.dp wide. The tile stacks the image
 * with an optional social-proof message, the brand, the range name and a button, centred in a
 * padded column. A tap on the tile and a press of the button both report the same product through
 * onGiftCardSelected, so callers get one selection event either way.
 */
package com.pelnevan.customer.common.ui.composables.product

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.taggstar.network.model.SocialProofMessage
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.entities.product.primaryImageUrl
import com.pelnevan.customer.common.ui.composables.product.button.ProductItemButton
import com.pelnevan.customer.common.ui.composables.product.name.ProductItemBrand
import com.pelnevan.customer.common.ui.composables.product.name.ProductItemImage
import com.pelnevan.customer.common.ui.composables.product.name.showRangeName

@Suppress("ktlint:standard:function-naming")
@Composable
fun GiftCardProductItem(
    modifier: Modifier = Modifier,
    product: Product,
    message: SocialProofMessage? = null,
    onGiftCardSelected: (Product) -> Unit,
) {
    // The caller's modifier comes before the 240.dp cap here, while StandardProductItem applies
    // its cap first; earlier modifiers constrain later ones, so this order decides whether a width
    // set by the caller or the cap wins.
    Box(
        modifier
            .sizeIn(maxWidth = 240.dp)
            .background(color = MaterialTheme.colorScheme.background)
            .clickable(
                onClick = {
                    onGiftCardSelected(product)
                },
            ),
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .padding(8.dp),
        ) {
            ProductItemImage(message, product.primaryImageUrl, Modifier.size(124.dp))
            ProductItemBrand(product)
            showRangeName(product)
            Spacer(Modifier.size(5.dp))
            // Passes false in the slot where StandardProductItem passes isSelected, plus a
            // gift-card resource id; the 5.dp spacer above sits between two 8.dp arrangement gaps,
            // giving 21.dp of space before this button.
            ProductItemButton(product, false, ResourceIds.giftCardButton) {
                onGiftCardSelected(product)
            }
        }
    }
}
