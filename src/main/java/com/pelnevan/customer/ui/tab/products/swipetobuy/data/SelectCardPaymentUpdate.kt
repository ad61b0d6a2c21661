/*
 * Sets the selected card inside the SwipeToBuy details by copying both levels, so the user and
 * other SwipeToBuy fields stay the same.
 */
package com.pelnevan.customer.ui.tab.products.swipetobuy.data

import com.gartetra.asw.consumer2.network.model.order.PaymentsDetailsResponse

class SelectCardPaymentUpdate(
    private val payment: PaymentsDetailsResponse.Payment,
) : (SwipeToBuyData) -> SwipeToBuyData {
    /**
     * Not suspending and takes the data rather than the state.
     */
    override fun invoke(it: SwipeToBuyData): SwipeToBuyData {
        return it.copy(
            swipeToBuy = it.swipeToBuy.copy(
                selectedCard = payment,
            ),
        )
    }
}
