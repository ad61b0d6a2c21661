/*
 * Lays out a product header in one column, from top to bottom: a centred product image, the brand,
 * then the range name, with fixed spacers between them.
 */
package com.pelnevan.customer.common.ui.composables.egiftcard

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gartetra.asw.consumer2.network.model.ImageFormat
import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.entities.product.getImageUrl
import com.pelnevan.customer.common.ui.composables.product.name.ProductItemBrand
import com.pelnevan.customer.common.ui.composables.product.name.ProductItemImage
import com.pelnevan.customer.common.ui.composables.product.name.showRangeName

@Composable
fun EGiftCardProductHeader(
    product: Product,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier) {
        // The image is fixed at 200dp wide and centred in the column, and no social proof is
        // passed in.
        ProductItemImage(
            socialProof = null,
            imageUrl = product.getImageUrl(ImageFormat.PRODUCT),
            modifier = Modifier
                .width(200.dp)
                .align(Alignment.CenterHorizontally),
        )
        // These spacers set the gaps: 40dp between the image and the brand, and 4dp between the
        // brand and the range name.
        Spacer(Modifier.height(40.dp))
        // The brand text is given 15sp, smaller than the 17sp given to the range name below it.
        ProductItemBrand(product = product, 15.sp)
        Spacer(modifier = Modifier.height(4.dp))
        showRangeName(
            product = product,
            17.sp
        )
    }
}
