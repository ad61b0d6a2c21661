/*
 * Holds composable lambdas as top-level values, so each lambda is created once and reused. Two
 * show the instruction strings for the email and input steps from resources. The third renders the
 * email step with mock filler text and an empty mobile number for previews.
 */
package com.pelnevan.customer.ui.tab.cart.referral.code.ui.components.steps

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.entities.mock.MockData

internal val referralCodeEmailStepText: @Composable () -> Unit = {
  Text(
    text = stringResource(R.string.referral_code_email_step_text),
  )
}

internal val referralCodeInputStepText: @Composable () -> Unit = {
  Text(
    text = stringResource(R.string.referral_code_input_step_text),
  )
}

internal val referralCodeEmailStepPreviewContent: @Composable () -> Unit = {
  ReferralCodeEmailStep(
    isSystemBackEnabled = true,
    referralCode = MockData.loremIpsum(10),
    orderId = MockData.loremIpsum(20),
    errorMessage = MockData.loremIpsum(3),
    mobileNumber = "",
    onNextClick = { },
  )
}
