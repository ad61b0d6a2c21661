/*
 * Draws a title as a small badge with an error-coloured, rounded background and onError-coloured
 * semibold text, sized to the text plus its padding.
 */
package com.pelnevan.customer.ui.composables.gandalfcomposables.quicklinks.boxed.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelnevan.customer.common.theme.mixedFontFamily

@Composable
fun GandalfQuickLinksBoxedTitle(title: String) {
    // The outer padding sits outside the background, offsetting the badge 4 dp from the start and
    // top of its parent. The background uses the same 2 dp shape, so its corners are rounded even
    // before the clip is applied.
    Box(
        modifier = Modifier
            .padding(start = 4.dp, top = 4.dp)
            .background(
                color = MaterialTheme.colorScheme.error,
                shape = RoundedCornerShape(2.dp)
            )
            .clip(RoundedCornerShape(2.dp)),
        contentAlignment = Alignment.Center
    ) {
        // Pairing error with onError keeps the text colour matched to the badge colour in
        // whichever colour scheme is active.
        Text(
            text = title,
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 5.dp),
            style = TextStyle(
                color = MaterialTheme.colorScheme.onError,
                fontWeight = FontWeight.SemiBold,
                fontSize = 13.sp,
                fontFamily = mixedFontFamily,
                textAlign = TextAlign.Center,
            ),
        )
    }
}
