/*
 * Adds one order-history product to the cart, or only emits ProductNotAddable when the product
 * can't be added directly. The id is checked first. The per-product loading flag is then set
 * before the cart repository call and cleared after it, and AddedToCart is emitted last.
 */
package com.pelnevan.customer.ui.order.history.data

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.entities.error.ErrorHandler
import com.pelnevan.customer.common.entities.list.ListId
import orderhistory.AddedToCart
import orderhistory.ProductNotAddable
import productext.ProductExt
import uistate.Event

internal class AddToCartAction(
    private val position: Int,
    private val product: Product,
    private val viewModel: OrderHistoryViewModel,
) {
    suspend operator fun invoke() {
            val productId = ProductExt.productId(product)
            ErrorHandler.check(productId)

            // Products that can't be added directly only raise an event
            if (ProductExt.isNotAddable(product)) {
                viewModel.events.emit(Event(ProductNotAddable(productId)))
                return
            }

            viewModel.setLoading(productId, true)

            viewModel.cartRepository.addItem(
                product = product,
                listId = ListId.OrderHistory,
                position = position,
            )
            // Skipped if addItem throws, along with the AddedToCart event; AddToCartErrorHandler
            // then removes the id from state.products instead.
            viewModel.setLoading(productId, false)

            viewModel.events.emit(Event(AddedToCart))
        }
}
