/*
 * Unlike EGiftCardCartUpdateState, the product code and name have no defaults and must be given;
 * data and asyncAction start as UiState.Empty.
 */
package com.pelnevan.customer.common.ui.composables.egiftcard.update.data

import com.pelnevan.customer.common.domain.datatypes.UiState

data class EGiftCardUpdateState(
    val productCode: String,
    val productName: String,
    val data: UiState<EGiftCardUpdateData> = UiState.Empty,
    val asyncAction: UiState<Any?> = UiState.Empty,
) {
    companion object
}
