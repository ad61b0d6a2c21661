package com.pelnevan.customer.ui.tab.home.data

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.domain.datatypes.failure
import com.pelnevan.customer.common.entities.product.getDefaultSkuOrCode
import kotlinx.coroutines.flow.update

/**
 * Handles a failed add-to-cart for one product.
 */
internal class AddToCartFailureUpdate(
    private val product: Product,
    private val viewModel: HomeViewModel
) {
    suspend operator fun invoke(throwable: Throwable) {
        val productCodeOrSku = product.getDefaultSkuOrCode().orEmpty()
        
        // Atomic update: the error is stored as the screen's failure without overwriting other
        // fields.
        viewModel.uiState.update { currentState ->
            currentState.copy(
                addToCartIdsInProgress = currentState.addToCartIdsInProgress + productCodeOrSku,
                error = failure(throwable)
            )
        }
    }
}
