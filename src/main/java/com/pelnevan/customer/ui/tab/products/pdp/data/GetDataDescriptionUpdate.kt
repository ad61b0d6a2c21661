package com.pelnevan.customer.ui.tab.products.pdp.data

import com.pelnevan.customer.common.domain.datatypes.list.listWrapper
import com.pelnevan.customer.common.domain.datatypes.success
import kotlinx.coroutines.Deferred

/**
 * Publishes the loaded product together with its description (empty when missing)
 * once the pending list has been awaited.
 */
internal suspend fun ProductDetailsUIState.getDataDescriptionUpdate(
    description: String?,
    reviewsDeferred: Deferred<List<*>>,
    productListComponent: ProductListComponent,
) = copy(
    descriptionData = description.orEmpty(),
    reviews = reviewsDeferred.await().listWrapper(),
    productData = productListComponent.success(),
)
