/*
 * Shows an optional header line, then an underlined privacy-policy label, as one centered
 * clickable text. Tapping inside the label sends an OpenChromeTab command with the given link to
 * the activity's command receiver.
 */
package com.pelnevan.customer.ui.tab.cart.referral.popup.components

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
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.ui.LocalActivityCommandReceiver
import com.pelnevan.customer.common.ui.OpenChromeTab

@Composable
fun ReferralPopUpPrivacyText(header: String?, link : String?) {
    val annotatedString = buildAnnotatedString {
        // A null header drops both the header and its newline, so the label then starts the text.
        header?.let {
            append(header)
            append("\n")
        }
        // Everything after this point is tagged as the clickable privacy link.
        pushStringAnnotation(tag = "PRIVACY", annotation = "privacy")
        withStyle(
            SpanStyle(
                color = MaterialTheme.colorScheme.onSurface,
                textDecoration = TextDecoration.Underline
            )
        ) {
            append(
                stringResource(R.string.referral_privacy_policy)
            )
        }
    }
    // Read here during composition, because a CompositionLocal cannot be read inside the
    // non-composable onClick lambda.
    val commandReceiver = LocalActivityCommandReceiver.current
    ClickableText(
        text = annotatedString,
        style = TextStyle(
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 15.sp,
            textAlign = TextAlign.Center,
            lineHeight = 19.sp
        ),
        onClick = { offset ->
            annotatedString.getStringAnnotations("PRIVACY", offset, offset)
                .firstOrNull()?.let {
                    // A null link is passed on as an empty string.
                    commandReceiver.register(
                        OpenChromeTab(link ?: "")
                    )
                }
        }
    )
}
