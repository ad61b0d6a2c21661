/*
 * Renders a Compose banner row made of an icon chosen by a code string, followed by text taken
 * from an optional HTML snippet. The public composable picks how to render the text by the
 * snippet's prefix. A snippet starting with "<div" is parsed with Jsoup and shown in a classic
 * TextView through AndroidView. Anything else goes through a regex that splits a tagged title from
 * its description into a bold and normal annotated string. Both text paths apply the same start
 * padding, text color and sp font size.
 */
package com.gartetra.taggstar.ui

import android.util.TypedValue
import android.widget.TextView
import androidx.annotation.Keep
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import com.gartetra.taggstar.TaggstarDrawableIds
import org.jsoup.Jsoup
import java.util.Locale

@Keep
@Composable
fun TaggstarBannerComposable(
    modifier: Modifier = Modifier,
    code: String,
    html: String? = null,
    backgroundColor: Color = Color.Transparent,
    textColor: Color = Color.White,
    fontSize: Float = 14f,
    iconSize: Dp = 16.dp,
    textPadding: Dp = 4.dp,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
) {
    // The caller's modifier comes first, and the background is applied before the 4dp padding, so
    // the rounded background also covers the padded area.
    Row(
        modifier = modifier
            .background(backgroundColor, shape = RoundedCornerShape(2.dp))
            .padding(4.dp)
            .defaultMinSize(minWidth = 24.dp)
            .fillMaxWidth(),
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The tint is fixed to white whatever textColor is, and a null contentDescription marks
        // the icon as decorative for accessibility.
        Icon(
            painter = painterResource(id = resourceForCode(code)),
            contentDescription = null,
            modifier = Modifier.size(iconSize),
            tint = Color.White
        )

        // The prefix check is case-sensitive and allows no leading whitespace. A null html falls
        // to HTMLText, which shows empty text.
        if (html != null && html.startsWith("<div")) {
            HTMLView(html, textPadding, textColor, fontSize)
        } else {
            HTMLText(html, textPadding, textColor, fontSize)
        }
    }
}

@Composable
private fun HTMLText(html: String?, padding: Dp, textColor: Color, fontSize: Float) {
    // Splits "<tag>title</tag> description" into an upper-cased styled title and the remaining text
    val regex = Regex("<[^>]+>(.*?)</[^>]+>\\s*(.*)")
    // find returns the first match anywhere in the string, so any text before the first tag is
    // dropped. Because '.' does not cross line breaks, the description ends at the first newline.
    val match = regex.find(html ?: "")

    if (match != null) {
        val title = match.groupValues[1]
        val description = match.groupValues[2]

        val annotatedString = buildAnnotatedString {
            withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                // For example, "<b>Hurry</b> 3 left" gives the title "Hurry" and the description
                // "3 left", shown as "HURRY 3 left".
                append(title.uppercase(Locale.ROOT))
            }
            append(" ")
            withStyle(style = SpanStyle(fontWeight = FontWeight.Normal)) {
                append(description)
            }
        }

        Text(
            text = annotatedString,
            modifier = Modifier.padding(start = padding),
            color = textColor,
            fontSize = fontSize.sp,
            lineHeight = (fontSize * 4 / 3).sp
        )
    } else {
        // If there is no tag pair, the raw string is shown unchanged, tags included.
        Text(
            text = html ?: "",
            modifier = Modifier.padding(start = padding),
            color = textColor,
            fontSize = fontSize.sp,
            lineHeight = (fontSize * 4 / 3).sp
        )
    }
}

@Composable
private fun HTMLView(html: String, padding: Dp, textColor: Color, fontSize: Float) {
    // text() joins the plain text of every element with class tagg-mobile and returns an empty
    // string when none exists.
    val textContent = Jsoup.parse(html).select(".tagg-mobile").text()

    AndroidView(
        factory = { ctx -> TextView(ctx) },
        modifier = Modifier.padding(start = padding),
        update = { textView ->
            val spanned = HtmlCompat.fromHtml(textContent, HtmlCompat.FROM_HTML_MODE_COMPACT)
            textView.text = spanned
            textView.setTextColor(textColor.toArgb())
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize)
        }
    )
}

private fun resourceForCode(code: String): Int {
    // The match is exact and case-sensitive, and any unknown code falls back to the ATB icon.
    return when (code) {
        "LP" -> TaggstarDrawableIds.iconLp
        "QP" -> TaggstarDrawableIds.iconQp
        "ATB" -> TaggstarDrawableIds.iconAtb
        "CAP" -> TaggstarDrawableIds.iconCap
        "QPH" -> TaggstarDrawableIds.iconQph
        "RAP" -> TaggstarDrawableIds.iconRap
        "SBS" -> TaggstarDrawableIds.iconSbs
        "SLVA" -> TaggstarDrawableIds.iconSlva
        "SLVB" -> TaggstarDrawableIds.iconSlvb
        "SLVP" -> TaggstarDrawableIds.iconSlvp
        else -> TaggstarDrawableIds.iconAtb
    }
}
