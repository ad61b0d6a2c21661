/*
 * Draws a fixed-height, full-width title strip: a translucent black band with the given text
 * centred vertically and aligned to the start edge, in medium weight.
 */
package com.pelnevan.customer.common.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * The background colour is drawn at 20% opacity (alpha 0.2f), 44.dp high across the full width.
 */
@Composable
fun Header(text: String) =
    Box(
        modifier =
            Modifier
                .background(color = Color.Black.copy(alpha = 0.2f))
                .height(44.dp)
                .fillMaxWidth(),
        contentAlignment = Alignment.CenterStart,
    ) {
        // The 16.dp horizontal padding sits on the Text rather than the Box, so the tinted band
        // still spans the full width while only the label is inset from both edges.
        Text(
            modifier =
                Modifier
                    .padding(horizontal = 16.dp),
            text = text,
            fontWeight = FontWeight.Medium,
        )
    }
