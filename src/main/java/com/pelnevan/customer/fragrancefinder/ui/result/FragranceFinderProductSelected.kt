package com.pelnevan.customer.fragrancefinder.ui.result

import analyticsevents.ProductAnalyticsEvent
import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.analytics.Analytics
import com.pelnevan.customer.common.entities.list.ListId
import com.pelnevan.customer.fragrancefinder.module.FragranceFinderViewModel

/**
 * Updates the product's favourite state and tracks it when the update succeeded and [favorite] is set.
 */
suspend fun FragranceFinderProductSelected(
    viewModel: FragranceFinderViewModel,
    product: Product,
    favorite: Boolean
) {
    // setFavorite always runs first; since && short-circuits, removing a favourite still updates
    // state but tracks nothing.
    if (viewModel.state.setFavorite(product, favorite) && favorite) {
        Analytics.track(ProductAnalyticsEvent(product, null, ListId.FragranceFinder))
    }
}
