/*
 * Draws the bottom action area of the referral code flow: a full-width column with a terms link
 * above one large button. Every choice comes from ReferralCodeUIState. The link is shown once a
 * code value, a referred friend or an error exists. The button's label and click handler follow a
 * fixed priority of error, then code, then friend. Whether it is enabled depends only on the name
 * and, when the form shows it, the email.
 */
package com.pelnevan.customer.ui.tab.cart.referral.code.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.ui.composables.LargeCtaButton
import com.pelnevan.customer.ui.tab.cart.referral.code.data.ReferralCodeUIState

@Composable
fun ReferralCodeButton(
    onSendReferralCode: () -> Unit,
    onComplete: () -> Unit,
    uiState: ReferralCodeUIState,
    modifier: Modifier,
) {

    // The caller's modifier is applied after fillMaxWidth and before the background and padding.
    // The gradient runs from transparent at the top edge to solid white at 20% of the height, so
    // only the top fifth is see-through.
    Column(
        modifier = Modifier.Companion
            .fillMaxWidth()
            .then(modifier)
            .background(
                brush = Brush.Companion.verticalGradient(
                    colorStops = arrayOf(
                        0.0f to Color.Transparent,
                        0.2f to Color.White
                    )
                )
            )
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The link enters by scaling and fading in, and leaves the same way, whenever any one of
        // the three state fields becomes non-null.
        AnimatedVisibility(
            visible = uiState.code.dataValue() != null
                    || uiState.referralFriend != null
                    || uiState.referralError != null,
            enter = scaleIn() + fadeIn(),
            exit = scaleOut() + fadeOut(),
        ) {
            Column {
                ReferralCodeLinkText(
                    fragmentText = stringResource(R.string.lbl_referral_code_link_description),
                    linkText = stringResource(R.string.lbl_referral_code_link_text),
                    link = uiState.termsAndConditionsPath,
                    modifier = Modifier.Companion
                        .widthIn(max = 250.dp),
                )

                // This gap sits inside the animated block, so it appears and disappears with the
                // link and the button does not keep empty space above it.
                Spacer(
                    modifier = Modifier.Companion
                        .height(19.dp)
                )
            }
        }

        // The order of the branches matters. If both an error and a code are set, the label is the
        // close text. A friend's cta replaces the received text only when cta is non-null.
        val buttonLabel = when {
            uiState.referralError != null -> stringResource(R.string.lbl_referral_code_close)
            uiState.code.dataValue() != null -> stringResource(R.string.lbl_referral_code_done)
            uiState.referralFriend != null -> uiState.referralFriend.cta ?: stringResource(R.string.lbl_referral_code_received)
            else -> stringResource(R.string.lbl_referral_code_send)
        }

        // Only an error or a code value leads to onComplete. When only referralFriend is set, the
        // label shows the friend text but a press still calls onSendReferralCode.
        val onButtonPress =
            if (uiState.referralError != null || uiState.code.dataValue() != null) onComplete else onSendReferralCode

        // The email only has to be filled in when the form asks for it
        val isButtonEnabled = if (uiState.showEmailField) {
            // isNotBlank treats whitespace-only input as empty. The enabled rule ignores error and
            // code state, so the close and done buttons also need a name.
            uiState.name.isNotBlank() && uiState.email.isNotBlank()
        } else {
            uiState.name.isNotBlank()
        }

        LargeCtaButton(
            text = buttonLabel,
            modifier = Modifier.Companion
                .fillMaxWidth(),
            enabled = isButtonEnabled,
            onClick = onButtonPress
        )

    }
}
