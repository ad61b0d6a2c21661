/*
 * Pairs a user with the SwipeToBuy details that the swipe-to-buy updates read and copy.
 */
package com.pelnevan.customer.ui.tab.products.swipetobuy.data

import com.gartetra.asw.consumer2.network.model.user.User
import com.pelnevan.customer.common.entities.mock.MockData
import com.pelnevan.customer.common.entities.purchase.swipetobuy.SwipeToBuy
import com.pelnevan.customer.common.entities.user.createUser

data class SwipeToBuyData(
    val user: User,
    val swipeToBuy: SwipeToBuy,
) {
    companion object {
        /**
         * Builds sample data from SwipeToBuy.create() and MockData.createUser().
         * SwipeToBuyState.initial uses it as its starting data.
         */
        fun mock() : SwipeToBuyData {
            return SwipeToBuyData(
                swipeToBuy = SwipeToBuy.create(),
                user = MockData.createUser(),
            )
        }
    }
}
