/*
 * Holds the referral share sheet's state. It is built once from the constructor arguments into a
 * ReferralShareUIState and exposed to readers through state; nothing in this class changes it
 * later.
 */
package com.pelnevan.customer.ui.tab.cart.referral.share.data

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class ReferralShareViewModel(
    shareLink : String,
    termsLink : String?,
    firstName : String?,
    lastName : String?
) : ViewModel() {

    val mutableState = MutableStateFlow(
        ReferralShareUIState(
            shareLink = shareLink,
            termsLink = termsLink,
            firstName = firstName,
            lastName = lastName,
        )
    )

    /**
     * Read-only view of mutableState, so any value written to mutableState appears here.
     */
    val state = mutableState.asStateFlow()
}
