/*
 * Every field has an empty default, so this state can be built with no arguments; data and
 * asyncAction both start as UiState.Empty.
 */
package com.pelnevan.customer.common.ui.composables.egiftcard.update.data

import com.pelnevan.customer.common.domain.datatypes.UiState

data class EGiftCardCartUpdateState(
    val productCode: String = "",
    val productName: String = "",
    val parameters: Map<String, Any?> = emptyMap(),
    val data: UiState<EGiftCardCartUpdateData> = UiState.Empty,
    val asyncAction: UiState<Any?> = UiState.Empty,
)
