/*
 * On add-to-cart failure, removes the product's id from the in-progress ids and stores the
 * throwable as the failed async action, all in one state update.
 */
package com.pelnevan.customer.ui.tab.products.pdp.data

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.domain.datatypes.failure
import com.pelnevan.customer.common.domain.datatypes.list.listWrapper
import com.pelnevan.customer.common.entities.product.getDefaultSkuOrCode
import kotlinx.coroutines.flow.update

suspend fun ProductDetailsViewModel.addToCartFailed(product: Product, throwable: Throwable) {
    // A missing SKU or code gives an empty id, which removes nothing unless an empty id was
    // stored.
    val productId = product.getDefaultSkuOrCode().orEmpty()
    _stateFlow.update {
        it.copy(
            addToCartIdsInProgress = it.addToCartIdsInProgress.items
                .minus(productId)
                .listWrapper,
            asyncAction = throwable.failure()
        )
    }
}
