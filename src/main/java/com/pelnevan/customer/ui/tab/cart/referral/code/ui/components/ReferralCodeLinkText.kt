/*
 * Shows a sentence whose last part is an underlined, primary-colored link. Tapping that part asks
 * the activity-level command receiver to open the link in a Chrome tab. A string annotation marks
 * the clickable range, and the click handler looks it up at the tapped character offset, so taps
 * on the leading fragment do nothing.
 */
package com.pelnevan.customer.ui.tab.cart.referral.code.ui.components

import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import com.pelnevan.customer.common.ui.LocalActivityCommandReceiver
import com.pelnevan.customer.common.ui.OpenChromeTab

/**
 * The annotation is pushed and looked up under this same tag, so both uses must keep the same
 * value.
 */
private const val LINK_ANNOTATION = "LINK"

/** Inline text with a clickable portion that opens [link]. */
@Composable
internal fun ReferralCodeLinkText(fragmentText: String, linkText: String, link: String?, modifier: Modifier = Modifier) {
  // The receiver is read here during composition because the onClick lambda is not composable and
  // cannot read a CompositionLocal.
  val activityListener = LocalActivityCommandReceiver.current
  val linkColor = MaterialTheme.colorScheme.primary
  val textColor = MaterialTheme.colorScheme.onSurface
  val annotatedString = buildAnnotatedString {
    append(fragmentText)
    // The annotation stays open, so it covers the space and the link text.
    pushStringAnnotation(tag = LINK_ANNOTATION, annotation = "link")
    append(" ")
    val linkStyleIndex = pushStyle(SpanStyle(color = linkColor, textDecoration = TextDecoration.Underline))
    try {
      append(linkText)
    } finally {
      // Popping to this index closes only the link style, not the annotation pushed before it.
      pop(linkStyleIndex)
    }
  }

  ClickableText(
    text = annotatedString,
    modifier = modifier,
    style =
      TextStyle(
        color = textColor,
        fontSize = 15.sp,
        textAlign = TextAlign.Center,
        lineHeight = 19.sp,
      ),
    onClick = { offset ->
      val annotationTag = annotatedString.getStringAnnotations(tag = LINK_ANNOTATION, start = offset, end = offset)
      val annotation = annotationTag.firstOrNull()

      if (annotation != null) {
        // A null link is not skipped; it is sent as an empty string.
        activityListener.register(OpenChromeTab(link = link ?: ""))
      }
    },
  )
}
