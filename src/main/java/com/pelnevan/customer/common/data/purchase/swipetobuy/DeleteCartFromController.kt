package com.pelnevan.customer.common.data.purchase.swipetobuy

import com.gartetra.asw.consumer2.network.network.controller.SwipeToBuyController

/**
 * The user is always the literal "current"; only the cart code varies.
 */
internal suspend fun SwipeToBuyRepository.deleteCartFromController(
    controller: SwipeToBuyController,
    code: String
) = controller.deleteCart(cartId = code, userId = "current")
