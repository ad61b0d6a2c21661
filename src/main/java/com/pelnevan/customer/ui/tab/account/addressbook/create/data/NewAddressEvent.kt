/*
 * Inputs to the new-address logic: reset, cancel, restore an address from a SavedStateHandle, or
 * run a form action.
 */
package com.pelnevan.customer.ui.tab.account.addressbook.create.data

import androidx.lifecycle.SavedStateHandle
import com.pelnevan.customer.common.ui.forms.action.FormAction

sealed class NewAddressEvent {
    object Reset : NewAddressEvent()
    object Cancel : NewAddressEvent()
    data class RestoreAddress(val savedStateHandle: SavedStateHandle) : NewAddressEvent()
    data class ExecuteFormAction(val formAction: FormAction) : NewAddressEvent()
}
