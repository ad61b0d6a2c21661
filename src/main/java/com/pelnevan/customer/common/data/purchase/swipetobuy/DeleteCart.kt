package com.pelnevan.customer.common.data.purchase.swipetobuy

import com.gartetra.asw.consumer2.network.model.cart.Cart
import com.pelnevan.customer.common.ext.runSuspendBlock
import com.pelnevan.customer.common.ext.safeCall

private suspend fun SwipeToBuyRepository.deleteCartFlow(cart: Cart) {
    val controller = networkManager.swipeToBuyController()
    // A null code skips the remote delete; finalizing the order and refreshing the user still run.
    cart.code?.let {
        safeCall({ deleteCartFromController(controller, it) }, { handleDeleteCartError(it) })
    }
    orderRepository.finalizeOrder()
    runSuspendBlock { clearUserAfterDeleteCart() }
}
