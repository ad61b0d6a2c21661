/*
 * Shows a component's title as full-width, centered, bold 27 sp text in the primary font, or draws
 * nothing when the title is null.
 */
package com.pelnevan.customer.ui.composables.gandalfcomposables.featured.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.gartetra.aswgandalf.model.GandalfComponent
import com.pelnevan.customer.common.theme.primaryFont

@Composable
fun GandalfFeaturedTitle(
    item: GandalfComponent
) {
    // Only null hides the title; an empty or blank title still produces a Text.
    if (item.title != null)
        // The colour is fixed to black rather than taken from the theme, unlike the item labels,
        // so it does not change with the colour scheme.
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = (item.title ?: ""),
            color = Color.Black,
            style = TextStyle(
                fontSize = 27.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = primaryFont
            ),
            textAlign = TextAlign.Center
        )
}
