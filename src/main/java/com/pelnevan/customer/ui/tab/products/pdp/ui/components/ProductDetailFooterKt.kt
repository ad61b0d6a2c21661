/*
 * Renders the sticky bottom action area of the product detail screen over a gradient that fades
 * from transparent into the surface colour. Only purchasable products get an optional row of small
 * engraving and gift-wrap buttons. A bottom row of large buttons follows. Its main button adds to
 * cart or asks for a stock notification depending on purchasability. It is omitted for e-gift
 * cards, and a swipe-to-buy button can sit beside it. Every action goes out through the caller's
 * callbacks, and the large buttons are enabled only when isCaAvail is true.
 */
package com.pelnevan.customer.ui.tab.products.pdp.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.entities.product.isEngravingAvailable
import com.pelnevan.customer.common.entities.product.isNotPurchasable
import com.pelnevan.customer.common.ui.composables.CtaButtons
import com.pelnevan.customer.common.ui.composables.LargeCtaButton
import com.pelnevan.customer.common.ui.composables.SmallCtaButton

@Composable
fun ProductDetailFooter(
    product: Product,
    showSwipeToBuy : Boolean,
    isCaAvail: Boolean,
    showEngraving: Boolean,
    modifier: Modifier = Modifier,
    onAddToCart: (Product) -> Unit,
    onRequestStockNotification: () -> Unit,
    onOpenGiftWrapSheet: () -> Unit,
    onOpenEngraving: () -> Unit,
    onSwipeToBuyClicked : ()-> Unit,
) {
    // Computed once and reused for the small-button gate, the main button's label, colours and
    // click target, and matches the swipe-to-buy check below.
    val isPurchase = !product.isNotPurchasable

    Column(
        modifier = modifier
            .background(
                brush =
                    Brush.verticalGradient(
                        0f to Color.Transparent,
                        0.2f to MaterialTheme.colorScheme.surface,
                    ),
            ).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        if (isPurchase) {
            // Engraving needs both the product's own availability and the caller's showEngraving
            // flag; either one false hides it.
            val showEngravingCta = product.isEngravingAvailable() && showEngraving
            // A null gift-wrap flag counts as unavailable.
            val showGiftWrapCta = product.isGiftWrapAvailable ?: false
            // Skips the row entirely when neither small button applies, so no empty row takes up
            // spacing in the column.
            if (showEngravingCta || showGiftWrapCta) {
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    if (showEngravingCta) {
                        // Both small buttons use weight(1f), so when both show they split the row
                        // equally.
                        SmallCtaButton(
                            text = stringResource(R.string.ph_engravingCta),
                            modifier = Modifier.weight(1f),
                            onClick = onOpenEngraving,
                        )
                    }

                    if (showGiftWrapCta) {
                        SmallCtaButton(
                            text = stringResource(R.string.ph_giftWrapAvailableSubTitle),
                            modifier = Modifier.weight(1f),
                            onClick = onOpenGiftWrapSheet,
                        )
                    }
                }
            }
        }

        // A null egiftCard counts as not an e-gift card. For example, an e-gift card with
        // showSwipeToBuy false renders no bottom row at all.
        if (product.egiftCard != true || showSwipeToBuy) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
            ) {
               if( product.egiftCard != true) {
                val label = if (isPurchase) stringResource(R.string.ph_addToCart)
                else stringResource(R.string.ph_notifyMe)
                // Enablement ignores purchasability, so the notify-me button is also disabled when
                // isCaAvail is false.
                LargeCtaButton(
                    text = label,
                    modifier = Modifier.weight(1f),
                    enabled = isCaAvail,
                    colors = if(isPurchase.not()) CtaButtons.greenVariantColors else CtaButtons.defaultColors,
                ) {
                    if (isPurchase) {
                        onAddToCart(product)
                    } else {
                        onRequestStockNotification()
                    }
                }
            }
                // Shown only for purchasable products. When the main button is also present, the
                // two share the full width through equal weights.
                if(showSwipeToBuy && !product.isNotPurchasable) {
                    LargeCtaButton(
                        text = stringResource(R.string.ph_swipe_to_buy),
                        modifier = Modifier.weight(1f),
                        enabled = isCaAvail,
                        colors = CtaButtons.defaultColors
                    ) {
                        onSwipeToBuyClicked()
                    }
                }

            }
        }
    }
}
