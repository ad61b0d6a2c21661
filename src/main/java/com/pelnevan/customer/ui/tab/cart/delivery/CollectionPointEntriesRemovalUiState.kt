/*
 * Holds the state of removing cart entries for a collection point: the products listed, whether
 * the point was selected, progress and any UI error.
 */
package com.pelnevan.customer.ui.tab.cart.delivery

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.utils.ErrorStatus
import com.pelnevan.customer.common.utils.UiError

data class CollectionPointEntriesRemovalUiState(
    val entries: List<Product> = emptyList(),
    val didSelectCollectionPoint: Boolean = false,

    val isInProgress: Boolean = false,

    override val error: UiError? = null,

    ) : ErrorStatus {

    override fun hasError(): Boolean {
        return isInProgress
    }
}
