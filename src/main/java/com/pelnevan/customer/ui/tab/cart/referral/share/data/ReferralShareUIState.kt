/*
 * Immutable snapshot of what the referral share sheet shows: the link to share, an optional terms
 * link and the person's name.
 */
package com.pelnevan.customer.ui.tab.cart.referral.share.data

data class ReferralShareUIState(
    val shareLink : String,
    val termsLink : String?,
    val firstName : String?,
    val lastName : String?
){
    companion object {
        /**
         * Fixed sample values, used by the sheet preview in ComposableSingletons.
         */
        fun defaultState() = ReferralShareUIState(
            shareLink = "",
            termsLink = "",
            firstName = "FirstName",
            lastName = "LastName"
        )
    }
}
