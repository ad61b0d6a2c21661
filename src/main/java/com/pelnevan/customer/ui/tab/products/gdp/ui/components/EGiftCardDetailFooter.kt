/*
 * Renders the bottom action bar of an e-gift card product screen and picks its buttons from the
 * product's stock state. When the product is in stock, a preview button and an add-to-basket
 * button share the row at equal width. When it is out of stock, a single button remains, and it
 * requests a stock notification. Both buttons take the caller's enabled and loading flags, and
 * each action is passed back through a callback.
 */
package com.pelnevan.customer.ui.tab.products.gdp.ui.components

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
import com.pelnevan.customer.common.entities.product.isOutOfStock
import com.pelnevan.customer.common.ui.composables.CtaButtons
import com.pelnevan.customer.common.ui.composables.LargeCtaButton

@Composable
fun EGiftCardDetailFooter(
    product: Product,
    ctaEnabled: Boolean,
    loading: Boolean,
    modifier: Modifier = Modifier,
    onAddToCart: (Product) -> Unit,
    onPreview: () -> Unit,
    onRequestStockNotification: () -> Unit,
) {
    // Both flags come from the same stock check, so the buttons and their colours always change
    // together.
    val productOutOfStock = product.stock.isOutOfStock
    val isPurchasable = !productOutOfStock

    // The gradient runs from transparent at the top to the theme background at 20% of the footer's
    // height, so anything drawn behind the top edge fades out instead of ending at a hard line.
    Column(
        modifier = modifier
            .background(
                brush = Brush.verticalGradient(
                    0f to Color.Transparent,
                    0.2f to MaterialTheme.colorScheme.background,
                ),
            )
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        content = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                content = {
                    if (isPurchasable) {
                        // Both buttons use weight(1f), so they split the row equally. When this
                        // button is left out, the main button is the only weighted child and fills
                        // the row.
                        LargeCtaButton(
                            text = stringResource(R.string.preview_orderEGiftItem_CTA),
                            enabled = ctaEnabled,
                            loading = loading,
                            modifier = Modifier.weight(1f),
                            colors = CtaButtons.defaultColors,
                            onClick = onPreview,
                        )
                    }
                    val ctaText =
                        if (isPurchasable) {
                            stringResource(R.string.add_to_basket)
                        } else {
                            stringResource(R.string.outOfStock_cta)
                        }

                    val ctaColours =
                        if (productOutOfStock) {
                            // The out-of-stock notification button uses the green variant, so it
                            // looks different from the default basket styling.
                            CtaButtons.greenVariantColors
                        } else {
                            CtaButtons.defaultColors
                        }

                    // Out-of-stock products offer a stock notification instead of adding to the basket.
                    LargeCtaButton(
                        text = ctaText,
                        enabled = ctaEnabled,
                        loading = loading,
                        modifier = Modifier.weight(1f),
                        colors = ctaColours,
                        onClick = {
                            if (isPurchasable) {
                                // The product is handed back so the caller knows which item to
                                // add. The other callbacks take no argument.
                                onAddToCart(product)
                            } else {
                                onRequestStockNotification()
                            }
                        },
                    )
                },
            )
        },
    )
}
