/*
 * Runs the same d()-then-onDismiss sequence and finally passes the selected items to onSelect. The
 * selection is captured before any suspension, so later state changes are not seen.
 */
package com.pelnevan.customer.fragrancefinder.ui.discovery.modal

import androidx.compose.material3.Y_2

import com.pelnevan.customer.fragrancefinder.module.FragranceSearchViewModel

// Class: FragranceSearchModalKtFragranceSearchModal2511
suspend fun FragranceSearchModalKtFragranceSearchModal2511(viewModel: FragranceSearchViewModel, sheetState: Y_2, onDismiss: () -> Unit, onSelect: Function1<Any?, Unit>) {
    // Read the selection before the sheet is hidden
    val selectedItems = viewModel.uiState.value.selectedItems
    sheetState.d()
    onDismiss.invoke()
    // onSelect always runs last, after onDismiss, with the list captured at the start.
    onSelect.invoke(selectedItems)
}
