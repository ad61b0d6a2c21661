/*
 * Asks the user to enter their email again, with the given name highlighted in the prompt, a
 * single-line text field and a notice that the field is required. It holds no state of its own.
 * The field shows the email parameter, and each edit is passed to onEmailChanged, so the caller
 * stores the new value and passes it back in.
 */
package com.pelnevan.customer.ui.tab.cart.referral.code.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gartetra.widget.CustomTextField
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.entities.mock.MockData

@Composable
fun ReferralCodeEmailField(
    name: String,
    email: String,
    onEmailChanged: (String) -> Unit,
) {

    Column(
        modifier = Modifier.Companion.fillMaxWidth(),
    ) {

        Spacer(
            modifier = Modifier.Companion
                .height(16.dp)
        )

        // The prompt is built as the first string, then a space, the name and a newline in the
        // primary colour, then the second string. For example, name "Ana" gives part one, " Ana"
        // coloured, and part two on the next line.
        Text(
            text = buildAnnotatedString {
                append(stringResource(R.string.label_re_enter_your_email_1))
                withStyle(
                    style = SpanStyle(
                        color = MaterialTheme.colorScheme.primary
                    )
                ) {
                    append(" $name\n")
                }
                append(stringResource(R.string.label_re_enter_your_email_2))
            },
            modifier = Modifier.Companion.fillMaxWidth(),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 15.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
        )

        // autoFocus is set and input is limited to one line. The label uses the re-enter email
        // string shown above the prompt.
        CustomTextField(
            value = email,
            onValueChange = onEmailChanged,
            label = {
                Text(
                    text = stringResource(R.string.lbl_re_enter_your_email),
                )
            },
            modifier = Modifier.Companion
                .fillMaxWidth(),
            autoFocus = true,
            maxLines = 1,
        )

        Spacer(
            modifier = Modifier.Companion
                .height(16.dp)
        )

        // The required notice uses the primary colour, so it stands out from the onSurface prompt
        // above.
        Text(
            text = stringResource(R.string.label_referral_code_required),
            modifier = Modifier.Companion
                .fillMaxWidth(),
            color = MaterialTheme.colorScheme.primary,
            fontSize = 15.sp,
            textAlign = TextAlign.Center,
        )
    }
}

// Sample content with mock data
@Composable
private fun ReferralCodeEmailFieldPreview() {
    // Renders the field with a placeholder name from MockData.loremIpsum(2), an empty email and a
    // change callback that does nothing, so typing does not update the preview.
    ReferralCodeEmailField(
        name = MockData.loremIpsum(2),
        email = "",
        onEmailChanged = {

        },
    )
}
