/*
 * Lists the three payload-free confirmation screen actions; because the class is sealed, a when
 * over them can be exhaustive.
 */
package com.pelnevan.customer.ui.tab.cart.payment.confirmation.data

sealed class ConfirmationAction {
    data object GetData : ConfirmationAction()
    data object OpenReferralShare : ConfirmationAction()
    data object DismissReferralPopUp : ConfirmationAction()
}
