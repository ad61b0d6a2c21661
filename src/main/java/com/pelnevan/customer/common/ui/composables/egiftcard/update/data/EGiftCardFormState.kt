/*
 * A sealed set of form commands: submit, clear, or run a given FormAction. Because it is sealed, a
 * when over it needs no else branch.
 */
package com.pelnevan.customer.common.ui.composables.egiftcard.update.data

import com.pelnevan.customer.common.ui.forms.action.FormAction

sealed class EGiftCardFormState {
    object SubmitFormAction : EGiftCardFormState()
    object ClearFormAction : EGiftCardFormState()
    data class ExecuteFormAction(val formAction: FormAction) : EGiftCardFormState()
}
