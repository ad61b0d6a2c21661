package com.pelnevan.customer.common.ui.composables.product.button

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.entities.product.hasVariants
import com.pelnevan.customer.common.entities.product.isNotPurchasable
import com.pelnevan.customer.common.ui.composables.CtaButtons
import com.pelnevan.customer.common.ui.composables.SmallCtaButton
import com.pelnevan.customer.common.ResourceIds

/**
 * Product item button given a [product]
 *
 * This composable is used to display a product item button.
 *
 * @param product The product.
 * @param enabled Whether the button is enabled.
 * @param labelRes The label resource.
 * @param onClick Callback when the button is clicked.
 */
@Composable
fun ProductItemButton(
    product: Product,
    enabled: Boolean,
    @StringRes labelRes: Int = ResourceIds.productItemButtonLabel,
    onClick: (Product) -> Unit,
) {
    // Active when the product has variants or can be bought directly. A product with variants
    // counts as active even when it is marked not purchasable.
    val isActive = product.hasVariants || product.isNotPurchasable.not()

    // Only the label and primary style follow isActive. Enablement comes solely from enabled, so
    // an inactive button still passes the product to onClick.
    SmallCtaButton(
        text = if (isActive) {
            stringResource(id = labelRes)
        } else {
            stringResource(id = ResourceIds.notPurchasableLabel)
        },

        modifier = Modifier.fillMaxWidth(),
        colors = if (isActive) CtaButtons.defaultColors else CtaButtons.secondaryOutlinedColors,
        enabled = enabled,
        onClick = { onClick(product) }
    )
}
