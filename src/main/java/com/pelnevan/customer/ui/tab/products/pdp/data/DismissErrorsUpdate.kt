/*
 * Copies the state with the add-product error modal reset to UiState.Empty.
 */
package com.pelnevan.customer.ui.tab.products.pdp.data

import com.pelnevan.customer.common.domain.datatypes.UiState

internal fun ProductDetailsUIState.dismissErrorsUpdate(): ProductDetailsUIState =
    copy(
        addProductErrorModal = UiState.Empty,
    )
