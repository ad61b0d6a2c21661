/*
 * Handles a failed add to cart by removing the product's code from the in-progress set and storing
 * the throwable as a failure in asyncAction.
 */
package com.pelnevan.customer.ui.tab.products.plp.main.data

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.domain.datatypes.asFailure
import com.pelnevan.customer.common.entities.product.getDefaultSkuOrCode

suspend fun ProductsListViewModel.addToCartErrorHandler(baseProduct: Product, throwable: Throwable) {
    val productCode = baseProduct.getDefaultSkuOrCode().orEmpty()
    updateState { copy(addToCartIdsInProgress = addToCartIdsInProgress - productCode, asyncAction = throwable.asFailure()) }
}
