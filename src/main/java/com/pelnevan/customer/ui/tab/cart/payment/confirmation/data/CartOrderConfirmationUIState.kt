/*
 * Confirmation screen state: order data starting as UiState.Empty, an optional referral share, and
 * a referral pop-up flag defaulting to true.
 */
package com.pelnevan.customer.ui.tab.cart.payment.confirmation.data

import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.entities.referral.ReferralShare

data class CartOrderConfirmationUIState(
    val data: UiState<CartOrderConfirmationData> = UiState.Empty,
    val referralShare: ReferralShare? = null,
    val referralSharePopUp: Boolean = true
) {
    companion object
}
