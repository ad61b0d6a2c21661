/*
 * Hides the swipe-to-buy sheet by setting its flag to false in state.
 */
package com.pelnevan.customer.ui.tab.products.pdp.data

import kotlinx.coroutines.flow.update

suspend fun ProductDetailsViewModel.closeSwipeToBuy(){
    _stateFlow.update { it.copy(swipeToBuySheet = false) }
}
