/*
 * Builds a centred line of text from an intro string and an underlined, primary-coloured link
 * string, and opens a Chrome tab on the given link when the link part is tapped. The link span
 * carries a "TERMS" string annotation. The click handler looks up annotations at the tapped
 * character offset and registers the command only when one is found, so taps on the intro text do
 * nothing.
 */
package com.pelnevan.customer.common.ui.composables.referral

import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp

import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.ui.LocalActivityCommandReceiver
import com.pelnevan.customer.common.ui.OpenChromeTab

@Composable
internal fun ReferralTermsText(link: String?) {
    // Read during composition so the onClick lambda can capture the receiver, because a
    // CompositionLocal cannot be read from inside the click callback.
    val activityCommands = LocalActivityCommandReceiver.current
    val annotatedText = buildAnnotatedString {
        append(stringResource(ResourceIds.referralTermsIntro))
        append(" ")
        // The annotation stays open until the end of the text
        pushStringAnnotation(tag = "TERMS", annotation = "terms")
        withStyle(
            SpanStyle(
                color = MaterialTheme.colorScheme.primary,
                textDecoration = TextDecoration.Underline
            )
        ) {
            // Only this span gets the link styling; the intro and the space before it keep the
            // base TextStyle colour.
            append(stringResource(ResourceIds.referralTermsLink))
        }
    }
    ClickableText(
        text = annotatedText,
        style = TextStyle(
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
            lineHeight = 19.sp,
            fontSize = 15.sp,
        ),
        onClick = { offset ->
            annotatedText.getStringAnnotations(tag = "TERMS", start = offset, end = offset)
                .firstOrNull()?.let {
                    // A null link is passed on as an empty string.
                    activityCommands.register(OpenChromeTab(link.orEmpty()))
                }
        },
    )
}
