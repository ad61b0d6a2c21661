/*
 * Holds the whole home-tab screen state in one immutable data class where every property has a
 * default. HomeUIState() is therefore a valid starting state, and changes come through copy.
 * Loaded sections such as components, nearest store and last order start at UiState.Empty.
 */
package com.pelnevan.customer.ui.tab.home.data

import com.gartetra.asw.consumer2.network.model.order.OrderDetail
import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.asw.consumer2.network.model.store.StoreStock
import com.gartetra.aswgandalf.model.GandalfComponent
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.entities.user.UserVipRewards

/**
 * hasLoyaltyCard defaults to null, a third state apart from true and false, and asyncAction is
 * typed UiState<*> so it can hold any payload type.
 */
data class HomeUIState(
    val gandalfComponents: UiState<List<GandalfComponent>> = UiState.Empty,
    val insiderProducts: Map<Int, List<Product>> = emptyMap(),
    val isUserLoggedIn: Boolean = false,
    val hasLoyaltyCard: Boolean? = null,
    val isRefreshing: Boolean = false,
    val search: Boolean = false,
    val countryCode: String? = null,
    val locationState: LocationPermissionState = LocationPermissionState(),
    val nearestStore: UiState<StoreStock> = UiState.Empty,
    val lastOrder: UiState<OrderDetail> = UiState.Empty,
    val userVipRewardsState: UserVipRewards = UserVipRewards(),
    val productIdsWishlist: List<String> = emptyList(),
    val addToCartIdsInProgress: List<String> = emptyList(),
    val addToWishlistIdsInProgress: List<String> = emptyList(),
    val asyncAction: UiState<*> = UiState.Empty,
)
