/*
 * Holds the referral code screen's state as one immutable value: form text, flags for which email
 * fields show, an optional referral error, terms path and expiry date, the code's loading state
 * and an optional invite.
 */
package com.pelnevan.customer.ui.tab.cart.referral.code.data

import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.entities.referral.ReferralCode
import com.pelnevan.customer.common.entities.referral.ReferralError
import com.pelnevan.customer.common.entities.referral.ReferralInvite

data class ReferralCodeUIState(
    val name: String = "",
    val email: String = "",
    val userEmail: String = "",
    val showEmailField: Boolean = false,
    val showUserEmailField: Boolean = false,
    val referralError: ReferralError? = null,

    val termsAndConditionsPath: String? = null,
    val expireDate: String? = null,
    val code: UiState<ReferralCode> = UiState.Empty,
    val referralFriend: ReferralInvite? = null,
) {
    /**
     * The empty companion object lets extension functions be declared on
     * ReferralCodeUIState.Companion.
     */
    companion object
}
