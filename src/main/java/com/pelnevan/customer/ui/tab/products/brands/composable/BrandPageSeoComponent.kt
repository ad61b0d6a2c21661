/*
 * Shows the component's SEO content as centred plain text, turning its HTML markup into readable
 * text first. Null content is shown as empty text.
 */
package com.pelnevan.customer.ui.tab.products.brands.composable

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.gartetra.aswlegolas.model.component.LGSeoComponent
import com.pelnevan.customer.common.theme.secondaryFont

import org.jsoup.Jsoup

@Composable
fun BrandPageSeoComponent(
    component: LGSeoComponent,
    modifier: Modifier = Modifier
) {
    // The HTML content is parsed only outside of the preview/inspection mode
    val content = if (LocalInspectionMode.current) {
        // In previews the raw string is shown as it is, including any markup, and Jsoup is not
        // called.
        component.content.orEmpty()
    } else {
        remember(component.content) {
            // Jsoup parses the string, and text() keeps only the combined text with whitespace
            // normalised, so "<p>Hi <b>there</b></p>" becomes "Hi there". Because remember is
            // keyed on content, the parse runs again only when the content changes.
            Jsoup.parse(component.content.orEmpty()).text()
        }
    }
    Text(
        text = content,
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        fontSize = 15.sp,
        fontFamily = secondaryFont,
        textAlign = TextAlign.Center,
        lineHeight = 17.sp
    )
}
