/*
 * Shows the error step of the referral code flow. It places a padded column inside the shared
 * sliding layout. The header takes the error's title in upper case and its description, and a
 * fixed gap follows it.
 */
package com.pelnevan.customer.ui.tab.cart.referral.code.ui.components.steps

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.pelnevan.customer.common.entities.referral.ReferralError
import com.pelnevan.customer.ui.tab.cart.referral.code.ui.components.ReferralCodeHeader

@Composable
fun ReferralCodeErrorStep(visible: Boolean, referralCode: ReferralError?) {
    ReferralCodeLayout(visible) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A null referralCode passes null for both header texts. uppercase runs only when the
            // title is non-null.
            ReferralCodeHeader(
                referralCode?.title?.uppercase(),
                referralCode?.description
            )
            // This 30 dp gap sits above the 100 dp spacer that ReferralCodeLayout adds.
            Spacer(modifier = Modifier.height(30.dp))
        }
    }
}
