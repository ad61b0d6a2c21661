/*
 * Renders a carousel heading as one full-width, centred line of heavy black 27sp text in the app's
 * primary font.
 */
package com.pelnevan.customer.ui.composables.gandalfcomposables.products.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.pelnevan.customer.common.theme.primaryFont

@Composable
fun GandalfProductCarouselTitle(title: String?) {
    // A null title shows as empty text instead of failing, and any other title is uppercased, so
    // "new in" is drawn as "NEW IN".
    Text(
        text = title?.uppercase() ?: "",
        color = Color.Black,
        style = TextStyle(
            fontWeight = FontWeight.Black,
            fontSize = 27.sp,
            fontFamily = primaryFont,
        ),
        textAlign = TextAlign.Center,
        modifier = Modifier.fillMaxWidth()
    )
}
