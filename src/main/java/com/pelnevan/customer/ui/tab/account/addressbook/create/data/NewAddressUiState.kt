/*
 * New-address screen state; the form and update results start as UiState.Empty, type 0, not
 * editing.
 */
package com.pelnevan.customer.ui.tab.account.addressbook.create.data

import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.ui.forms.model.FormUIState

data class NewAddressUiState(
    val formUIState: UiState<FormUIState> = UiState.Empty,
    val addressType: Int = 0,
    val isEditingAddress: Boolean = false,
    val addressUpdate: UiState<Unit> = UiState.Empty,
) {
    /**
     * An empty companion lets extension members be declared on NewAddressUiState.Companion.
     */
    companion object
}
