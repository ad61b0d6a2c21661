/*
 * Returns a copy of the state with update applied through viewData's map and every other field
 * left as it was.
 */
package com.pelnevan.customer.ui.tab.cart.payment.selection.data

internal fun CartPaymentViewModel.emitDataState(
    state: CartPaymentUIState,
    update: CartPaymentUIData.() -> CartPaymentUIData,
): CartPaymentUIState = state.copy(
    viewData = state.viewData.map(update),
)
