/*
 * Renders the email-entry referral step inside ReferralCodeLayout, shown according to isOpen. The
 * step contains a header, a labelled single-line email field, a link text and a bordered bonus
 * banner. The field is controlled by the caller: it displays the email argument and reports each
 * edit through onEmailChanged. The caller must therefore hold the text and pass the new value
 * back, otherwise typing does not change what is shown.
 */
package com.pelnevan.customer.ui.tab.cart.referral.code.ui.components.steps

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.gartetra.widget.CustomTextField
import com.pelnevan.customer.common.R
import com.pelnevan.customer.ui.tab.cart.referral.code.ui.components.ReferralCodeHeader
import com.pelnevan.customer.ui.tab.cart.referral.code.ui.components.ReferralCodeLinkText

@Composable
fun ReferralCodeEmailStep(
    isOpen: Boolean,
    title: String?,
    subtitle: String?,
    email: String,
    link: String?,
    onEmailChanged: (String) -> Unit
) {

    ReferralCodeLayout(
        visible = isOpen
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title is handled as in ReferralCodeCompletedStep: it is uppercased when present
            // and null is passed through. The subtitle is forwarded as given, null included.
            ReferralCodeHeader(
                title = if (title != null) title.uppercase() else null,
                subtitle = subtitle
            )

            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(id = R.string.referral_code_email_label),
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.primary,
                fontSize = 15.sp,
                textAlign = TextAlign.Center
            )

            // singleLine together with maxLines = 1 keeps the address on one line. The placeholder
            // is a literal rather than a string resource, so it is not localized.
            CustomTextField(
                value = email,
                onValueChange = onEmailChanged,
                modifier = Modifier.fillMaxWidth(),
                placeholder = {
                    Text(text = "email@example.com")
                },
                singleLine = true,
                maxLines = 1
            )
            Spacer(modifier = Modifier.height(16.dp))
            ReferralCodeLinkText(
                fragmentText = stringResource(id = R.string.referral_code_email_link_text),
                linkText = stringResource(id = R.string.referral_code_email_link_highlight),
                link = link
            )

            Spacer(modifier = Modifier.height(16.dp))

            // The Hairline border draws the thinnest line the display supports, in the divider
            // colour. The padding applied after it insets the content inside that border.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .border(
                        width = Dp.Hairline,
                        color = DividerDefaults.color
                    )
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {

                // The bold span covers the fixed number prefix and the bonus title, giving "1900 "
                // followed by the title. The separating space and the description are appended
                // after withStyle returns, so they render in normal weight.
                val text = buildAnnotatedString {

                    withStyle(
                        style = SpanStyle(
                            fontWeight = FontWeight.Bold
                        )
                    ) {
                        append("1900 ")
                        append(stringResource(id = R.string.referral_code_bonus_title))
                    }

                    append(" ")

                    append(stringResource(id = R.string.referral_code_bonus_description))
                }

                Text(
                    text = text,
                    fontSize = 15.sp
                )

                // Takes the remaining Row width, so the trailing symbol text sits against the end
                // edge whatever the length of the banner text.
                Spacer(modifier = Modifier.weight(1f))

                Text(
                    text = "\uD83C\uDF89",
                    fontSize = 20.sp
                )
            }

            // Bottom spacing after the banner; nothing else follows inside the Column.
            Spacer(modifier = Modifier.height(30.dp))
        }

    }

}
