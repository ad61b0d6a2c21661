/*
 * Converts HTML strings into Compose text, including a quote layout with inline slots at each end,
 * and supplies a faint rounded border modifier.
 */
package com.gartetra.socialwall.ui.utils

import android.text.Html
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Returns the text together with the placeholder map that a Text composable needs to resolve the
 * "quoteStart" and "quoteEnd" ids, so the map keys must match the appended ids. Both content
 * lambdas are empty, so each slot only reserves a blank 50 sp square.
 */
fun String.getQuoteText(): Pair<AnnotatedString, Map<String, InlineTextContent>> {
    val targetText = Html.fromHtml(this, Html.FROM_HTML_MODE_COMPACT)

    // Inline content slots placed before and after the text
    val quoteText = AnnotatedString.Builder().apply {
        appendInlineContent("quoteStart")
        append(" ")
        append(targetText)
        append(" ")
        appendInlineContent("quoteEnd")
    }.toAnnotatedString()
    val size = 50.sp
    val inlineContent = mapOf(
        "quoteStart" to InlineTextContent(Placeholder(size, size, PlaceholderVerticalAlign.TextCenter)) { },
        "quoteEnd" to InlineTextContent(Placeholder(size, size, PlaceholderVerticalAlign.TextCenter)) { }
    )
    return quoteText to inlineContent
}

/**
 * Null yields an empty string; otherwise markup is parsed and dropped, so "<b>Hi</b>" becomes
 * "Hi".
 */
fun String?.htmlText(): String {
    if (this == null) return ""
    return Html.fromHtml(this, Html.FROM_HTML_MODE_COMPACT).toString()
}

/**
 * Draws a 0.5 dp border with corners of the given radius.
 */
fun Modifier.thinBorder(radius: Dp) = this.border(
    0.5.dp,
    Color.Black.copy(alpha = 0.2f),
    RoundedCornerShape(radius)
)
