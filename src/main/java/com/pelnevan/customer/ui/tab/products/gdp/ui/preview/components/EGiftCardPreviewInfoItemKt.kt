/*
 * Shows one preview line in a full-width row: an optional "Label: " prefix followed by the value
 * text, both at 17sp, bold label and normal text by default.
 */
package com.pelnevan.customer.ui.tab.products.gdp.ui.preview.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
fun EGiftCardPreviewInfoItem(
    label: String?,
    text: String,
    labelFontWeight: FontWeight = FontWeight.Bold,
    textFontWeight: FontWeight = FontWeight.Normal,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
    ) {
        // A null label drops the prefix, so the text starts at the row's left edge; for the label
        // "Size" the prefix reads "Size: ".
        label?.let {
            Text(
                text = "$it: ",
                fontSize = 17.sp,
                fontWeight = labelFontWeight,
            )
        }
        Text(
            text,
            fontSize = 17.sp,
            fontWeight = textFontWeight,
        )
    }
}
