/*
 * Renders a product's range name as one bold, centered line of text. The caller can set the font
 * size, which defaults to 15 sp.
 */
package com.pelnevan.customer.common.ui.composables.product.name

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.gartetra.asw.consumer2.network.model.product.Product

/**
 * [rangeName] of the [product] received from the network
 * [fontSize] is passed from UI
 */
@Composable
fun showRangeName(
    product: Product,
    fontSize: TextUnit = 15.sp
) {
    // A null rangeName becomes an empty string, so the Text is still laid out. Setting maxLines to
    // 1 cuts a long name down to a single line.
    Text(
        text = product.rangeName.orEmpty(),
        style = TextStyle(
            fontSize = fontSize,
            fontWeight = FontWeight.Bold
        ),
        textAlign = TextAlign.Center,
        maxLines = 1
    )
}
