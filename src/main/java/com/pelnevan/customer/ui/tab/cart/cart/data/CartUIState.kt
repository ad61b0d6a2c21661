/*
 * Holds the immutable state the cart screen renders: cart contents, charity options and
 * recommendations, each wrapped in UiState and starting Empty, plus lists of product ids for
 * wishlist membership and for add requests in flight. The state changes by copying the data class,
 * and the companion builds a filled sample for previews and mocks.
 */
package com.pelnevan.customer.ui.tab.cart.cart.data

import com.gartetra.asw.consumer2.network.model.order.OrderEntry
import com.gartetra.swogo.SwogoUseCase
import com.gartetra.taggstar.interactor.TaggstarInteractor
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.domain.datatypes.success
import com.pelnevan.customer.common.entities.mock.MockData
import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.entities.product.mock.createProduct

/**
 * Every field has a default, so CartUIState() is a blank, logged-out state with nothing loaded.
 */
data class CartUIState(
    val isUserLoggedIn: Boolean = false,
    val data: UiState<CartData> = UiState.Empty,
    val charityOptions: UiState<List<CharityOption>> = UiState.Empty,
    val recommendedProducts: UiState<List<Product>> = UiState.Empty,
    val productIdsWishlist: List<String> = emptyList(),
    val addToCartIdsInProgress: List<String> = emptyList(),
    val addToWishlistIdsInProgress: List<String> = emptyList(),
    val taggstarUiState: TaggstarInteractor.TaggstarUiState? = null,
    val asyncAction: UiState<Any?> = UiState.Empty,
    val swogoUIState: SwogoUseCase.BundleState? = null,
    val eGiftCardUpdateSheet: OrderEntry? = null,
    val eGiftCardCartUpdateSheet: OrderEntry? = null
) {
    companion object {
        /**
         * Helper function to generate a sample CartUIState.
         * Provides default values for CartData and recommended products for preview or mocking purposes.
         */
        fun createSampleState(
            isUserLoggedIn: Boolean = true,
            data: CartData = CartData.mock()
        ): CartUIState {
            val cartState = success(
                data
            )

            val recommendedProductsData = List(size = 3) {
                MockData.createProduct()
            }

            // Unlike the constructor default, the sample is logged in unless told otherwise, and
            // every field not set here keeps its blank default.
            return CartUIState(
                isUserLoggedIn = isUserLoggedIn,
                data = cartState,
                recommendedProducts = success(
                    recommendedProductsData
                )
            )
        }
    }
}
