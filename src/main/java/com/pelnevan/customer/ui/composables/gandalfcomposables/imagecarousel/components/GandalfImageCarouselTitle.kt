/*
 * Shows the carousel heading as a centered, full-width line of black text in the primary font,
 * 27sp, at the heaviest font weight.
 */
package com.pelnevan.customer.ui.composables.gandalfcomposables.imagecarousel.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.gartetra.aswgandalf.model.GandalfImageCarouselComponent
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.theme.primaryFont

//Image carousel title
@Composable
fun GandalfImageCarouselTitle(item: GandalfImageCarouselComponent) {
    // When the carousel item has no title, the heading falls back to the default carousel title
    // taken from string resources.
    Text(
        text = item.title ?: stringResource(id = ResourceIds.defaultCarouselTitle),
        modifier = Modifier.fillMaxWidth(),
        color = Color.Black,
        textAlign = TextAlign.Center,
        style = TextStyle(
            fontSize = 27.sp,
            fontWeight = FontWeight.Black,
            fontFamily = primaryFont
        )
    )
}
