package com.pelnevan.customer.ui.tab.products.fragrancefinder

import com.pelnevan.customer.common.utils.ErrorStatus
import com.pelnevan.customer.common.utils.UiError

/**
 * The defaults describe an idle screen with an empty title, no products and no error.
 */
data class FragranceFinderListUIState(
    val topBarTitle: String = "",
    val isInWishlist: Boolean = false,
    val canRequestStockNotification: Boolean = false,
    val productFragranceList: List<FragranceFinderScent> = emptyList(),
    val isInProgress: Boolean = false,
    override val error: UiError? = null
) : ErrorStatus {
    override val hasError: Boolean
        get() = isInProgress
}
