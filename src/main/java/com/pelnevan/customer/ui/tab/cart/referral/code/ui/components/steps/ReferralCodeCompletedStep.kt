/*
 * Renders the final referral step: a header whose subtitle is built from the expiry, the code next
 * to a button that copies it, and a link text that points at the given email. isOpen is passed
 * straight to ReferralCodeLayout as its visible flag. The component keeps no state of its own, so
 * every value shown comes from the caller on each recomposition.
 */
package com.pelnevan.customer.ui.tab.cart.referral.code.ui.components.steps

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.ui.composables.CtaButton
import com.pelnevan.customer.common.ui.composables.CtaButtons
import com.pelnevan.customer.ui.tab.cart.referral.code.ui.components.ReferralCodeHeader
import com.pelnevan.customer.ui.tab.cart.referral.code.ui.components.ReferralCodeLinkText

@Composable
fun ReferralCodeCompletedStep(
    isOpen: Boolean,
    code: String,
    title: String?,
    expiry: String,
    email: String?
) {
    // Read from the CompositionLocal during composition. The copy button's click lambda captures
    // it along with the current code, so a click copies whatever code this recomposition
    // displayed.
    val clipboardManager = LocalClipboardManager.current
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
            // A null title stays null rather than becoming a string, and a non-null one is
            // uppercased, so "Invite friends" becomes "INVITE FRIENDS". The subtitle is the
            // completed-description resource formatted with expiry as its argument.
            ReferralCodeHeader(
                title = if (title != null) title.uppercase() else null,
                subtitle = stringResource(id = R.string.referral_code_completed_description, expiry)
            )

            Spacer(modifier = Modifier.height(34.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = code,
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 17.sp
                )

                // Weight 1f takes all leftover width in the Row, which keeps the code at the start
                // and pushes the copy button to the end edge.
                Spacer(modifier = Modifier.weight(1f))
                CtaButton(
                    text = stringResource(id = R.string.referral_code_copy),
                    cornerRadius = CtaButtons.cornerRadius,
                    height = CtaButtons.smallButtonHeight,
                    textStyle = TextStyle(
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold
                    ),
                    colors = CtaButtons.defaultColors,
                    elevation = ButtonDefaults.buttonElevation()
                ) {
                    // Copies the referral code to the clipboard
                    clipboardManager.setText(annotatedString = AnnotatedString(code))
                }
            }

            Spacer(modifier = Modifier.height(25.dp))

            // The align modifier overrides the Column's Start alignment for this child only, which
            // centres the link text. email may be null and is passed through unchanged as the
            // link.
            ReferralCodeLinkText(
                fragmentText = stringResource(id = R.string.referral_code_completed_link_text),
                linkText = stringResource(id = R.string.referral_code_completed_link_highlight),
                link = email,
                modifier = Modifier.align(Alignment.CenterHorizontally)
            )
        }

    }

}
