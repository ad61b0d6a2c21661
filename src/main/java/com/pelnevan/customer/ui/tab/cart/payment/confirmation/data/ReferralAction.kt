/*
 * Single referral action, carrying the ReferralShare that the open request applies to.
 */
package com.pelnevan.customer.ui.tab.cart.payment.confirmation.data

import com.pelnevan.customer.common.entities.referral.ReferralShare

sealed class ReferralAction {
    data class OpenReferralShare(val referralShare: ReferralShare) : ReferralAction()
}
