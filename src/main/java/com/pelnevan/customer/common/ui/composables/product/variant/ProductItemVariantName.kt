/*
 * Renders a product's display name as centered, half-alpha 13sp text, choosing where the text
 * comes from by whether the product has variants and reserving a fixed number of lines.
 */
package com.pelnevan.customer.common.ui.composables.product.variant

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.entities.product.nameWithSize
import com.pelnevan.customer.common.entities.product.hasVariants
import com.pelnevan.customer.common.theme.withHalfAlpha

@Composable
fun ProductItemVariantName(
    product: Product,
    showFewerLines: Boolean,
) {
    // Two lines normally and one when showFewerLines is true; because minLines is set to the same
    // value, the text takes exactly that many lines and longer names end in an ellipsis.
    val maxLines = when {
        showFewerLines.not() -> 2

        else -> 1
    }

    val name = when {

        // Products with variants show only the name, which becomes empty when null.
        // nameWithSize is used only for products without variants.
        product.hasVariants -> product.name.orEmpty()

        else -> product.nameWithSize
    }

    Text(
        text = name,
        modifier = Modifier.withHalfAlpha(),
        fontSize = 13.sp,
        textAlign = TextAlign.Center,
        maxLines = maxLines,
        minLines = maxLines,
        overflow = TextOverflow.Ellipsis,
    )
}
