package com.pelnevan.customer.ui.tab.products.brands.data

import com.gartetra.aswlegolas.model.LGResponse
import com.pelnevan.customer.common.domain.datatypes.UiState

/**
 * Only topBarTitle lacks a default; lists start empty and both UiState fields start as
 * UiState.Empty.
 */
data class BrandUIState(
    val topBarTitle: String,
    val brandCode: String? = null,
    val response: UiState<LGResponse> = UiState.Empty,
    val invertedBrandColorLogicEnabled: Boolean = false,
    val productIdsWishlist: List<String> = listOf(),
    val addToCartIdsInProgress: List<String> = listOf(),
    val addToWishlistIdsInProgress: List<String> = listOf(),
    val asyncAction: UiState<Unit> = UiState.Empty
)
