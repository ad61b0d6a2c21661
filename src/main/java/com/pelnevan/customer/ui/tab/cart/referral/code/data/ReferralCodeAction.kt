/*
 * Actions the friend-code screen sends: the three Set actions carry the new field text, while
 * sending and dismissing carry nothing.
 */
package com.pelnevan.customer.ui.tab.cart.referral.code.data

/** What the friend-code screen asks of its ViewModel. */
sealed class ReferralCodeAction {

    data class SetName(val name: String) : ReferralCodeAction()

    data class SetEmail(val email: String) : ReferralCodeAction()

    data class SetUserEmail(val userEmail: String) : ReferralCodeAction()

    object SendFriendCode : ReferralCodeAction()

    object DismissErrors : ReferralCodeAction()
}
