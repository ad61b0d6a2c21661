/*
 * Sets the product data to loading, reading it from the flow's current value rather than from the
 * receiver.
 */
package com.pelnevan.customer.ui.tab.products.pdp.data

import kotlinx.coroutines.flow.StateFlow

internal fun ProductDetailsUIState.getDataProductUpdate(viewModelState: StateFlow<ProductDetailsUIState>) =
    copy(
        productData = viewModelState.value.productData.toLoading(),
    )
