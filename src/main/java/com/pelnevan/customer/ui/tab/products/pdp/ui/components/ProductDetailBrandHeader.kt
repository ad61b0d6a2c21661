/*
 * Shows the brand's logo as a banner that reports the brand to onBrandClick when tapped. Nothing
 * is drawn when no usable logo url exists.
 */
package com.pelnevan.customer.ui.tab.products.pdp.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.gartetra.asw.consumer2.network.model.product.MasterBrand
import com.pelnevan.customer.ui.tab.products.brands.composable.BrandPageInfoBanner

@Composable
fun ProductDetailBrandHeader(
    brand: MasterBrand?,
    isInverted: Boolean = false,
    onBrandClick: (MasterBrand) -> Unit,
) {
    // Prefer the large logo and fall back to the small one when it is missing or blank
    val logoUrl = brand?.largeLogo?.url?.takeIf { it.isNotBlank() } ?: brand?.smallLogo?.url
    // Example: a blank large logo and a null small logo give null, so nothing renders; a blank
    // small logo is rejected here too.
    if (!logoUrl.isNullOrBlank()) {
        BrandPageInfoBanner(
            url = logoUrl,
            inverted = isInverted,
            modifier =
                Modifier.clickable(
                    onClick = {
                        if (brand != null) {
                            // A non-blank logoUrl can only come from a non-null brand, but the
                            // compiler cannot infer that, so this check lets brand pass as
                            // MasterBrand.
                            onBrandClick(brand)
                        }
                    },
                ),
        )
    }
}
