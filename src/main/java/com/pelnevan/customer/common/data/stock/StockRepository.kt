/*
 * Registers interest in a product's stock through the API's product interest controller, reading
 * the existing interests first so that a product already listed is not registered again.
 */
package com.pelnevan.customer.common.data.stock

import com.gartetra.asw.consumer2.network.network.ApiManager
import com.pelnevan.customer.common.data.datasource.network.unwrapOrThrow
import com.pelnevan.customer.common.entities.product.defaultSkuOrCode

class StockRepository(private val apiManager: ApiManager) {

    suspend fun requestStockNotification(productCode: String) {
        val productInterestController = apiManager.productInterestsController

        val response =
            productInterestController.getProductInterests(customerId = productCode).unwrapOrThrow()

        // A null response or empty results count as no match, so the interest is set.
        if (response?.results.orEmpty().none { it.product?.defaultSkuOrCode == productCode }) {
            productInterestController.setProductInterests(customerId = productCode).unwrapOrThrow()
        }
    }

}
