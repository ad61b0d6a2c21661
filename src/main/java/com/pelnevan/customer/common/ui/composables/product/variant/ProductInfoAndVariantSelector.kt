/*
 * Stacks the product info block above the variant selector in a full-width column with 16dp gaps,
 * passing the same possibly-null product to both and forwarding the two callbacks unchanged.
 */
package com.pelnevan.customer.common.ui.composables.product.variant

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.ui.composables.product.info.ProductInfo

@Composable
fun ProductInfoAndVariantSelector(
    product: Product?,
    showFewerRating: Boolean,
    modifier: Modifier = Modifier,
    onVariantSelected: (String) -> Unit,
    onRatingBarClicked: () -> Unit
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // showFewerRating is passed straight through as ProductInfo's visible parameter; this
        // composable applies no logic of its own to it.
        ProductInfo(
            product = product,
            visible = showFewerRating,
            onRatingBarClicked = onRatingBarClicked,
        )

        ProductVariantSelector(
            product = product,
            onVariantSelected = onVariantSelected
        )
    }
}
