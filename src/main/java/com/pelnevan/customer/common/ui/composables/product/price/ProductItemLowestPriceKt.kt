/*
 * Renders the product's priorPrice as small, centered, half-transparent text from a formatted
 * string resource. When there is no price, it shows an empty block two lines tall.
 */
package com.pelnevan.customer.common.ui.composables.product.price

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.entities.product.priorPrice
import com.pelnevan.customer.common.theme.withHalfAlpha

/**
 * Received [product] shows the lowest price of the product
 */
@Composable
fun showLowestPrice(product: Product) {
    // If either priorPrice or its formattedValue is null, the chain falls through to an empty
    // string.
    val priceText = product.priorPrice?.formattedValue?.let {
        stringResource(R.string.product_lowest_price, it)
    } ?: ""
    // Setting minLines to 2 keeps two lines of height even when the text is empty.
    Text(
        text = priceText,
        modifier = Modifier.withHalfAlpha(),
        fontSize = 9.sp,
        textAlign = TextAlign.Center,
        lineHeight = 11.sp,
        minLines = 2
    )
}
