/*
 * Builds the delivery pager's page content. It returns a composable lambda that, for each page
 * index, fills a full-size LazyColumn with either the home delivery tab or the store pickup tab.
 * Every callback except the delivery-type one is passed through unchanged. The delivery-type
 * callback is fixed to HomeDelivery on page 0. On page 1 it is derived from the selected store.
 */
package com.pelnevan.customer.ui.tab.cart.delivery

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.gartetra.asw.consumer2.network.model.store.StoreType

@Composable
internal fun DeliveryPagerContent(
    cartState: CartUiState,
    onDeliveryTypeSelected: (ContactAddressType) -> Unit,
    onAddressClick: () -> Unit,
    onDeliveryDateSelected: (DeliveryDay) -> Unit,
    onDeliveryModeSelected: (DeliveryType) -> Unit,
    onStoreSearchClick: () -> Unit
): @Composable PagerScope.(Int) -> Unit = { pageIndex ->
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        // Page indexes other than 0 and 1 match no branch, so those pages show an empty column.
        when (pageIndex) {
            0 -> homeDeliveryTab(
                cartState = cartState,
                onDeliveryTypeSelected = { onDeliveryTypeSelected(ContactAddressType.HomeDelivery) },
                onAddressClick = onAddressClick,
                onDeliveryDateSelected = onDeliveryDateSelected,
                onDeliveryModeSelected = onDeliveryModeSelected
            )
            1 -> storePickupTab(
                cartState = cartState,
                onStoreSearchClick = onStoreSearchClick,
                onChangeStoreClick = {
                    // Only reports a type when a store is selected; shop stores map to CnCStore, others to collection points
                    val selectedStore = cartState.deliveryPointOfService
                    if (selectedStore != null) {
                        // Only TpsStore and OtherStore give CnCStore; every other StoreType value
                        // falls through to CnCCollectionPoint.
                        val storeType = if (
                            selectedStore.storeType == StoreType.TpsStore || selectedStore.storeType == StoreType.OtherStore
                        ) {
                            ContactAddressType.CnCStore
                        } else {
                            ContactAddressType.CnCCollectionPoint
                        }
                        onDeliveryTypeSelected(storeType)
                    }
                },
                onAddressClick = onAddressClick
            )
        }
    }
}
