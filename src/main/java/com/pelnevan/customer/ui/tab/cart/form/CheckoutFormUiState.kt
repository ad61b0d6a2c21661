/*
 * Holds the checkout form screen's state: its title, the form field state, whether the data was
 * saved, whether a save is running, and an optional error.
 */
package com.pelnevan.customer.ui.tab.cart.form

import com.pelnevan.customer.common.ui.forms.model.FormUIState
import com.pelnevan.customer.common.utils.ErrorStatus
import com.pelnevan.customer.common.utils.UiError
import com.pelnevan.customer.common.utils.UiText

data class CheckoutFormUiState(
    val title: UiText,
    val formUiState: FormUIState = FormUIState(),
    val dataSaved: Boolean = false,
    val isInProgress: Boolean = false,

    override val error: UiError? = null,
) : ErrorStatus {
    override fun hasError(): Boolean = isInProgress
}
