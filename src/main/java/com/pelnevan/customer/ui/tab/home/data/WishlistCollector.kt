package com.pelnevan.customer.ui.tab.home.data

import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.entities.product.getDefaultSkuOrCode
import com.pelnevan.customer.common.entities.wishlist.WishlistResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class WishlistCollector(private val viewModel: HomeViewModel) : FlowCollector<UiState<WishlistResult>> {
    
    override suspend fun emit(value: UiState<WishlistResult>) {
        updateWishlist(value)
    }
    
    private suspend fun updateWishlist(result: UiState<WishlistResult>) {
        // States without data leave the stored codes as they are.
        result.dataValue?.let { wishlistResult ->
            val codes = wishlistResult.wishlist?.entries?.mapNotNull { it.product?.getDefaultSkuOrCode() }.orEmpty()
            viewModel.uiState.update { currentState ->
                currentState.copy(
                    wishlistProductsCodes = codes
                )
            }
        }
    }
}
