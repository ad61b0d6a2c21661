/*
 * Holds the screen state for a fragrance-finder product list: a title, wishlist and
 * stock-notification flags, and each product paired with its fragrance-finder state, plus shared
 * progress and error.
 */
package com.pelnevan.customer.ui.tab.products.fragrancefinder

import com.pelnevan.customer.common.entities.product.ProductUIState
import com.pelnevan.customer.common.utils.BaseUiState
import com.pelnevan.customer.common.utils.UiError

data class FragranceFinderListUIState(
    val topBarTitle: String = "",
    val isInWishlist: Boolean = false,
    val canRequestStockNotification: Boolean = false,
    val productFragranceList: List<Pair<ProductUIState, FragranceFinderUIState>> = emptyList(),
    override val isInProgress: Boolean = false,
    override val error: UiError? = null
) : BaseUiState
