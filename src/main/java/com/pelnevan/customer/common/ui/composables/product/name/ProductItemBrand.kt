/*
 * Shows a product's master brand name in upper case and centred, at 13sp unless the caller passes
 * another size.
 */
package com.pelnevan.customer.common.ui.composables.product.name

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.gartetra.asw.consumer2.network.model.product.Product
import java.util.Locale

@Composable
fun ProductItemBrand(product: Product, fontSize: TextUnit = 13.sp) {
    // Locale.ROOT makes the upper-casing independent of the device language. A null masterBrand or
    // name still lays out a Text, with no characters in it.
    Text(
        text = (product.masterBrand?.name ?: "").uppercase(Locale.ROOT),
        fontSize = fontSize,
        textAlign = TextAlign.Center
    )
}
