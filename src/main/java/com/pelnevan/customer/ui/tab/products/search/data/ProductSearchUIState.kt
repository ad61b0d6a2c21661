package com.pelnevan.customer.ui.tab.products.search.data

import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.domain.datatypes.success
import com.pelnevan.customer.common.entities.mock.MockData
import com.pelnevan.customer.common.entities.navigation.ShopTab
import com.pelnevan.customer.common.entities.navigation.getMockShopTab

data class ProductSearchUIState(
    val search: Boolean = false,
    val navigationTabs: UiState<List<ShopTab>> = UiState.Empty
) {
    companion object {
        /**
         * Unlike the default constructor, whose tabs are Empty, this starts with five mock tabs
         * already marked success.
         */
        fun createInitialState() = ProductSearchUIState(
            search = false,
            navigationTabs = success(data = List(5) { MockData.getMockShopTab() })
        )
    }
}
