/*
 * Renders a short privacy description followed by an underlined link phrase in the theme's primary
 * colour. Tapping the link phrase registers an OpenChromeTab command for the given url with the
 * activity command receiver.
 */
package com.pelnevan.customer.ui.tab.products.engraving.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.stringResource

import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.ui.LocalActivityCommandReceiver
import com.pelnevan.customer.common.ui.OpenChromeTab
import com.pelnevan.customer.common.theme.secondaryFont

@Composable
internal fun EngravingPrivacyText(
    url: String?
) {
    // Read here during composition because CompositionLocal values cannot be read inside the
    // non-composable click callback, which captures this value instead.
    val activityCommandReceiver = LocalActivityCommandReceiver.current

    val description = buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = secondaryFont
            )
        ) { append(stringResource(R.string.engraving_privacy_description)) }
        append(" ")
        withStyle(
            style = SpanStyle(
                color = MaterialTheme.colorScheme.primary,
                textDecoration = TextDecoration.Underline
            )
        ) {
            val string = stringResource(R.string.engraving_privacy_policy)
            // Pushed before the phrase is appended and never popped, so the tagged range covers
            // exactly the link phrase. Only the tag is checked on click, not the annotation value.
            pushStringAnnotation(tag = "PRIVACY_POLICY", annotation = string)
            append(string)
        }
    }

    ClickableText(
        text = description,
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
    ) { offset, ->
        description.getStringAnnotations(offset, offset).firstOrNull()?.let {
            if (it.tag == "PRIVACY_POLICY") {
                // A null url still registers the command, using an empty string.
                activityCommandReceiver.register(OpenChromeTab(url.orEmpty()))
            }
        }
    }
}
