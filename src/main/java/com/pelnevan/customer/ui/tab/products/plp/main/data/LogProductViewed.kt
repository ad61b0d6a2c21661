/*
 * Logs a product-rank analytics event the first time a product is seen. It uses
 * model.selectedFilters as the record of product ids already logged.
 */
package com.pelnevan.customer.ui.tab.products.plp.main.data

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.entities.analytics.events.AnalyticsEvent
import com.pelnevan.customer.common.entities.analytics.events.product.productRankEvent
import com.pelnevan.customer.common.entities.list.ListId
import com.pelnevan.customer.common.entities.product.defaultSkuOrCode

internal class LogProductViewed(
    private val product: Product,
    private val model: ProductsListViewModel,
    private val index: Int,
    private val listId: ListId,
) {
    operator fun invoke() {
        val productId = product.defaultSkuOrCode
        // A null sku or code skips logging, and an id already in selectedFilters is not logged
        // again.
        if (productId != null && !model.selectedFilters.contains(productId)) {
            model.analyticsRepository.logEvent(AnalyticsEvent.productRankEvent(product, index, listId))
            model.selectedFilters.add(productId)
        }
    }
}
