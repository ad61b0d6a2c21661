/*
 * Shows the quick-links heading as bold 27sp black text in the primary font, centered across the
 * full width.
 */
package com.pelnevan.customer.ui.composables.gandalfcomposables.quicklinks.common.components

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
fun GandalfQuickLinksTitle(
    title: String?
) {
    // A null title emits no Text at all, so no space is reserved for a heading.
    title?.let {
        // fillMaxWidth lets TextAlign.Center center the text within the whole available width
        // rather than within the text's own wrapped size.
        Text(
            text = it,
            modifier = Modifier.fillMaxWidth(),
            color = Color.Black,
            style = TextStyle(
                fontFamily = primaryFont,
                fontWeight = FontWeight.Bold,
                fontSize = 27.sp,
                textAlign = TextAlign.Center
            )
        )
    }
}
