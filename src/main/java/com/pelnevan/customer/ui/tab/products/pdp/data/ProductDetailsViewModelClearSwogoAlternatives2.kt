/*
 * Clears the clicked Swogo alternative by setting it to null in state.
 */
package com.pelnevan.customer.ui.tab.products.pdp.data

import kotlinx.coroutines.flow.update

suspend fun ProductDetailsViewModel.clearSwogoAlternatives() {
    _stateFlow.update { it.copy(swogoAlternativeClicked = null) }
}
