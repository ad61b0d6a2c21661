/*
 * A sealed set of update actions: cancel, confirm, run a FormAction, or remove the gift card tied
 * to an OrderEntry. Because it is sealed, a when can cover all four without an else branch.
 */
package com.pelnevan.customer.common.ui.composables.egiftcard.update.data

import com.gartetra.asw.consumer2.network.model.order.OrderEntry
import com.pelnevan.customer.common.ui.forms.action.FormAction

sealed class EGiftCardUpdateAction {
    object CancelAction : EGiftCardUpdateAction()
    object ConfirmAction : EGiftCardUpdateAction()
    data class ExecuteFormAction(val formAction: FormAction) : EGiftCardUpdateAction()
    data class RemoveEGiftCard(val orderEntry: OrderEntry) : EGiftCardUpdateAction()
}
