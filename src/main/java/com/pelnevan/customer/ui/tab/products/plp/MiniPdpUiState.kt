/*
 * Immutable snapshot of the sheet's state: the product shown, whether it was added to the cart,
 * and the stock-notification flags.
 */
package com.pelnevan.customer.ui.tab.products.plp

import com.pelnevan.customer.common.entities.product.ProductUIState
import com.pelnevan.customer.common.utils.BaseUiState
import com.pelnevan.customer.common.utils.UiError

/**
 * Every field has a default, so MiniPdpUiState() is an idle, error-free state with no product.
 */
data class MiniPdpUiState(
    val productUiState: ProductUIState? = null,
    val isAddedToCart: Boolean = false,
    val canRequestStockNotification: Boolean = false,
    val requestedStockNotification: Boolean = false,
    override val isInProgress: Boolean = false,
    override val error: UiError? = null
) : BaseUiState
