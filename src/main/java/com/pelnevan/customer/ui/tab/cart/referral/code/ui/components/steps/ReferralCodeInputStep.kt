/*
 * Shows the input step of the referral code flow, with a name field and, while showEmail is true,
 * an email section. It keeps no state of its own. The caller passes in name and email, and each
 * edit is reported through onNameChanged or onEmailChanged, so the fields show new text only once
 * the caller passes the updated values back. The whole step slides with ReferralCodeLayout, and
 * the email section animates separately inside it.
 */
package com.pelnevan.customer.ui.tab.cart.referral.code.ui.components.steps

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.gartetra.widget.CustomTextField
import com.pelnevan.customer.common.R
import com.pelnevan.customer.ui.tab.cart.referral.code.ui.components.ReferralCodeEmailField
import com.pelnevan.customer.ui.tab.cart.referral.code.ui.components.ReferralCodeHeader

@Composable
fun ReferralCodeInputStep(
    visible: Boolean,
    name: String,
    email: String,
    showEmail: Boolean,
    onNameChanged: (String) -> Unit,
    onEmailChanged: (String) -> Unit
) {
    ReferralCodeLayout(visible) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            ReferralCodeHeader(
                stringResource(id = R.string.label_you_got_referral_code),
                stringResource(id = R.string.label_before_accept_share_data_with_referrer)
            )
            Spacer(modifier = Modifier.height(16.dp))
            // The name field gets singleLine and a maxLines of 1, so it stays on a single line.
            CustomTextField(
                value = name,
                onValueChange = onNameChanged,
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(id = R.string.label_name_to_send_new_referrer_when_user_complete_signup)) },
                singleLine = true,
                maxLines = 1
            )
            // The email section scales and fades as showEmail changes, separately from the step's
            // own slide. When it is hidden, its 30 dp spacer leaves with it and the column gets
            // shorter.
            AnimatedVisibility(
                visible = showEmail,
                enter = scaleIn() + fadeIn(),
                exit = scaleOut() + fadeOut()
            ) {
                Column {
                    // The email field receives the current name as well as the email. Only email
                    // edits go to onEmailChanged.
                    ReferralCodeEmailField(name, email, onEmailChanged)
                    Spacer(modifier = Modifier.height(30.dp))
                }
            }
        }
    }
}
