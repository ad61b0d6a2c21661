/*
 * Renders a small HTML subset as Compose text with clickable links. FormClickableText turns its
 * input into styled text with parseHtml and hands the result to ClickableText. parseHtml walks the
 * body's top-level nodes: anchors become link-styled spans annotated with their href, br becomes a
 * newline, and any other element becomes its flattened text in the plain style. A tap looks up the
 * annotation under the tapped offset and passes its href to onLinkClick.
 */
package com.gartetra.widget

import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import com.pelnevan.customer.common.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import org.jsoup.nodes.TextNode
import org.jsoup.parser.Tag

@Composable
fun FormClickableText(
    text: String,
    modifier: Modifier = Modifier,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    style: TextStyle = LocalTextStyle.current,
    linkStyle: SpanStyle = SpanStyle(color = colorResource(R.color.link_text), textDecoration = TextDecoration.Underline),  // Optional style for links
    textStyle: SpanStyle = SpanStyle(),
    onLinkClick: (String) -> Unit = {}  // Callback when clicked
) {

    // Starts empty, so nothing is shown until the first parse completes; remember keeps the latest
    // result across recompositions.
    var annotatedString by remember { mutableStateOf(AnnotatedString("")) }
    val isPreview = LocalInspectionMode.current
    if (isPreview) {
        // In inspection mode the text is parsed inline during composition, so previews show it
        // without waiting on a coroutine.
        annotatedString = text.parseHtml(textStyle, linkStyle)
    } else {
        // The effect is keyed only on text: a new string cancels and restarts parsing, and the
        // previous result stays on screen until the new one is assigned.
        LaunchedEffect(text) {
            annotatedString = withContext(Dispatchers.Default) {
                text.parseHtml(textStyle, linkStyle)
            }
        }
    }

    ClickableText(
        text = annotatedString,
        modifier = modifier,
        style = style,
        softWrap = softWrap,
        overflow = overflow,
        maxLines = maxLines,
        onTextLayout = onTextLayout,
        onClick = { offset ->
            annotatedString.getStringAnnotations(offset, offset).firstOrNull()?.let {
                // Anchors without an href carry an empty annotation, so taps on them are ignored,
                // as are taps outside any annotated range.
                if (it.item.isNotEmpty())
                    onLinkClick(it.item)
            }
        }
    )

}

fun String.parseHtml(textStyle: SpanStyle, spanStyle: SpanStyle): AnnotatedString {

    val document:Document = Jsoup.parse(this)
    val textList=document.body().textNodes()
    val list=document.body().children()

    // Text nodes and child elements of the body are appended in document order
    return buildAnnotatedString {
        // Each child node is appended as it occurs, e.g. "a<br>b<a href=x>c</a>" yields "a\nbc"
        // with "c" styled as a link.
        for (node in document.body().childNodes()){
            if(node is TextNode){
                // wholeText keeps the node's text as it appears in the source rather than in
                // normalized form.
                val textString=node.wholeText
                append(textString)
            }

            if(node is Element){
                val element: Element =node
                val tag= element.tag()
                // For example, with "ab" already appended, start is 2 and anchor text "c" is
                // styled and annotated over 2..3. The href serves as both tag and annotation, so
                // the click handler can read it back by offset.
                if(tag==Tag.valueOf("a")){
                    val elementText=element.text()
                    val start=length
                    append(elementText)
                    addStyle(spanStyle,start,start+elementText.length)
                    val href=element.attr("href")
                    addStringAnnotation(tag=href, annotation = href, start = start, end = start + elementText.length)
                }else if(tag == Tag.valueOf("br")){
                    // A br becomes a single newline, so "a<br>b" yields "a\nb".
                    append("\n")
                }
                else{
                    // Any other element, such as <b>x<a href=y>z</a></b>, is flattened to its text
                    // "xz" in textStyle, so anchors nested inside it get no link style or
                    // annotation.
                    val elementText=element.text()
                    val start=length
                    append(elementText)
                    addStyle(textStyle,start,start+elementText.length)
                }
            }
        }
    }


}
