package com.gartetra.socialwall.ui.utils

import Q0.o_2
import X0.u_2
import android.text.Html
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import m8.A5_2
import m8.u6_2
import n0.f_2
import o0.c_2
import o0.d_2
import v1.e_2
import v1.q_2

fun String.getQuoteText(): Pair<e_2, Map<String, c_2>> {
    val targetText = Html.fromHtml(this, Html.FROM_HTML_MODE_COMPACT)

    // Inline content slots placed before and after the text
    val quoteText = v1.b().apply {
        // These ids must match the keys of inlineContent below.
        d_2.c(this, "quoteStart")
        c(" ")
        b(targetText)
        c(" ")
        d_2.c(this, "quoteEnd")
    }.i()
    val size = u6_2.e(50)
    val inlineContent = mapOf(
        "quoteStart" to c_2(q_2(size, size)) { },
        "quoteEnd" to c_2(q_2(size, size)) { }
    )
    return quoteText to inlineContent
}

/**
 * A null string yields an empty string. Otherwise tags are stripped to plain text.
 */
fun String?.htmlText(): String {
    if (this == null) return ""
    return Html.fromHtml(this, Html.FROM_HTML_MODE_COMPACT).toString()
}

/**
 * Draws a 0.5 dp border; radius is passed through to f_2.a.
 */
fun o_2.thinBorder(radius: Dp) = this.j(
    A5_2.b(
        this,
        0.5.dp,
        u_2.b(0.2f, u_2.b),
        f_2.a(radius)
    )
)
