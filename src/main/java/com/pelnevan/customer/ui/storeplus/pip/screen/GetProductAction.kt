package com.pelnevan.customer.ui.storeplus.pip.screen

import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.asw.consumer2.network.services.FieldsRequested
import kotlinx.coroutines.flow.update

/**
 * Loads the product shown on the PIP screen, flagging the state as loading meanwhile.
 */
internal class GetProductAction(private val viewModel: PIPScreenViewModel) {
    suspend fun run() {
        viewModel.state.update { it.copy(isLoading = true) }
        // If getProduct throws, the exception propagates with isLoading still true, since the next
        // update runs only on success.
        val product: Product = viewModel.productRepository.getProduct(viewModel.productId, FieldsRequested.DEFAULT)
        viewModel.state.update {
            it.copy(isLoading = false, product = product)
        }
    }
}
