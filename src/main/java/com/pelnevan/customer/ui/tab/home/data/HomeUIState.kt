package com.pelnevan.customer.ui.tab.home.data

import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.entities.user.UserVipRewards

/**
 * Every field has a default, so HomeUIState() is the state before anything loads. Changes go
 * through copy.
 */
data class HomeUIState(
    val gandalfComponents: UiState<*> = UiState.Empty,
    val insiderProducts: Map<ProductInsiderSection?, UiState<*>> = emptyMap(),
    val isUserLoggedIn: Boolean = false,
    val hasLoyaltyCard: Boolean? = null,
    val isRefreshing: Boolean = false,
    val search: Boolean = false,
    val countryCode: String? = null,
    val locationAvailability: HomeLocationState = HomeLocationState(),
    val nearestStore: UiState<*> = UiState.Empty,
    val lastOrder: UiState<*> = UiState.Empty,
    val userVipRewardsState: UserVipRewards = UserVipRewards(),
    val productIdsWishlist: List<String> = emptyList(),
    val addToCartIdsInProgress: List<String> = emptyList(),
    val addToWishlistIdsInProgress: List<String> = emptyList(),
    val asyncAction: UiState<*> = UiState.Empty,
)
