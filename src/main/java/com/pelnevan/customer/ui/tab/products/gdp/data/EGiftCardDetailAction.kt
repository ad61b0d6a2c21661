/*
 * Closed set of inputs for the e-gift card detail screen: the object cases carry no data, and the
 * data-class cases carry a preview flag or a form action.
 */
package com.pelnevan.customer.ui.tab.products.gdp.data

import com.pelnevan.customer.common.ui.forms.action.FormAction

sealed class EGiftCardDetailAction {
    object Reset : EGiftCardDetailAction()
    object Dismiss : EGiftCardDetailAction()

    data class SetPreview(val enabled: Boolean) : EGiftCardDetailAction()
    /**
     * Wraps a FormAction so form events fit into this same closed set.
     */
    data class ExecuteFormAction(
        val formAction: FormAction
    ) : EGiftCardDetailAction()

    object ClearForm : EGiftCardDetailAction()
}
