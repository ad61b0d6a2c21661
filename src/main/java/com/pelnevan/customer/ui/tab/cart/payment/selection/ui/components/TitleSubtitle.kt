/*
 * Draws a medium-weight section title in a full-width column, and a second plain line under it
 * only when a subtitle is given.
 */
package com.pelnevan.customer.ui.tab.cart.payment.selection.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit

/**
 * A section title with an optional line under it.
 */
@Composable
fun TitleSubtitle(
    title: String,
    modifier: Modifier = Modifier,
    titleFontSize: TextUnit = TextUnit.Unspecified,
    titleColor: Color = Color.Unspecified,
    subtitle: String? = null,
) {
    // The caller's modifier is applied first and fillMaxWidth is added after it.
    Column(modifier = modifier.fillMaxWidth()) {
        // The unspecified size and colour defaults leave both to the surrounding text style.
        Text(text = title, fontSize = titleFontSize, color = titleColor, fontWeight = FontWeight.Medium)
        // A null subtitle draws nothing, so the column holds the title alone.
        subtitle?.let { Text(text = it) }
    }
}
