/*
 * Closed set of events that form items send up through their doFormAction callback; a value change
 * carries the field, the new value and whether to validate it.
 */
package com.pelnevan.customer.common.ui.forms.action

import com.gartetra.asw.consumer2.forms.models.Field

sealed class FormAction {

    class SelectIndex(val index: Int?) : FormAction()

    object Dismiss : FormAction()
    object Confirm : FormAction()
    object Submit : FormAction()

    data class OnValueChanged(
        val field: Field,
        val value:Any?,
        val validateField: Boolean = false
    ) : FormAction()

    class ShowError(val message: String): FormAction()
}
