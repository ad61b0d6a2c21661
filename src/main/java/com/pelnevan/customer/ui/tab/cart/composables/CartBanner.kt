/*
 * Draws a full-width, centered, bold text banner with a light-blue background and 16dp padding.
 * The AnnotatedString overload does all the drawing. The String overload wraps plain text with a
 * click that does nothing. ClickableCartBanner joins plain text and an underlined span with one
 * space, then passes the result to that same overload.
 */
package com.pelnevan.customer.ui.tab.cart.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelnevan.customer.common.theme.mixedFontFamily

@Composable
fun CartBanner(text: AnnotatedString, onClick: () -> Unit) {
    // clickable comes first in the chain, so the tap area covers the whole colored, padded box and
    // not just the text.
    Text(
        text = text,
        modifier = Modifier
            .clickable { onClick() }
            .background(Color(0xFFDCF0FD))
            .fillMaxWidth()
            .padding(16.dp),
        textAlign = TextAlign.Center,
        color = Color(0xFF4C6D8D),
        fontFamily = mixedFontFamily,
        style = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Bold)
    )
}

@Composable
fun CartBanner(text: String) {
    // The empty lambda still goes to clickable, so taps on this banner are accepted and ignored.
    CartBanner(
        AnnotatedString(text),
        onClick = {},
    )
}

@Composable
fun ClickableCartBanner(
    text: String,
    annotatedString: String,
    onClick: () -> Unit
) {
    // For example, text "Free delivery" and annotatedString "Details" give "Free delivery Details"
    // with only "Details" underlined. The whole banner, not just that span, calls onClick.
    CartBanner(
        AnnotatedString(text) + (AnnotatedString(" ") + AnnotatedString(
            annotatedString,
            SpanStyle(
                textDecoration = TextDecoration.Underline
            )
        )),
        onClick
    )
}
