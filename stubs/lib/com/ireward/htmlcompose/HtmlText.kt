// Stands in for the HTML text composable com.ireward.htmlcompose.HtmlText, which no registry here
// serves. The HTML is turned into styled text with links by Compose's own AnnotatedString.fromHtml.
package com.ireward.htmlcompose

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.fromHtml

/**
 * Shows [text] (HTML) with its formatting and links. A clicked link goes to [linkClicked] with its
 * URL; without one, the link opens through the platform's URI handler.
 */
@Composable
fun HtmlText(
    text: String,
    style: TextStyle = LocalTextStyle.current,
    linkClicked: ((String) -> Unit)? = null,
) {
    val annotated = remember(text, linkClicked) {
        val listener = linkClicked?.let { onLink ->
            LinkInteractionListener { link -> (link as? LinkAnnotation.Url)?.let { onLink(it.url) } }
        }
        AnnotatedString.fromHtml(text, linkInteractionListener = listener)
    }
    Text(text = annotated, style = style)
}
