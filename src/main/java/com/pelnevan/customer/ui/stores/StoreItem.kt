package com.pelnevan.customer.ui.stores

import com.gartetra.asw.consumer2.network.model.store.StoreStock

/**
 * One result row of the stores screen; stock is the store it shows, when it has one.
 */
interface StoreItem {
    val stock: StoreStock?
}
