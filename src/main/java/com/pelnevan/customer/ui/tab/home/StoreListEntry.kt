package com.pelnevan.customer.ui.tab.home

import com.gartetra.asw.consumer2.network.model.store.StoreStock
import com.pelnevan.customer.ui.stores.StoreItem

/**
 * One store of the store finder's results.
 */
data class StoreListEntry(val store: StoreStock) : StoreItem {
    override val stock: StoreStock
        get() = store
}
