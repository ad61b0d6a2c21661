/*
 * Holds the state of one collection point's details screen: the store shown, whether express
 * delivery can be enabled, whether the point was selected, progress and any UI error.
 */
package com.pelnevan.customer.ui.tab.cart.delivery

import com.gartetra.asw.consumer2.network.model.store.StoreStock
import com.pelnevan.customer.common.utils.ErrorStatus
import com.pelnevan.customer.common.utils.UiError

data class CollectionPointDetailsUiState(
    val store: StoreStock? = null,
    val canEnableExpressDelivery: Boolean = false,

    val didSelectCollectionPoint: Boolean = false,

    val isInProgress: Boolean = false,

    override val error: UiError? = null,
) : ErrorStatus {

    override fun hasError(): Boolean {
        return isInProgress
    }
}
