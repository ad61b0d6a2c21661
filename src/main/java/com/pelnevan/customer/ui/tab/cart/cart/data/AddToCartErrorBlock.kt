package com.pelnevan.customer.ui.tab.cart.cart.data

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.domain.datatypes.asFailure
import com.pelnevan.customer.common.entities.product.getDefaultSkuOrCode
import kotlinx.coroutines.flow.update

internal class AddToCartErrorBlock(private val product: Product, private val viewModel: CartViewModel) {
    suspend operator fun invoke(throwable: Throwable) {
        val productId = product.getDefaultSkuOrCode().orEmpty()
        viewModel.mutableState.update {
            // Removes from a copy, so the previous state's list is not mutated. Only one
            // occurrence of the id is removed.
            it.copy(cartFailure = throwable.asFailure(), addToCartIdsInProgress = it.addToCartIdsInProgress.toMutableList().also { list -> list.remove(productId) })
        }
    }
}
