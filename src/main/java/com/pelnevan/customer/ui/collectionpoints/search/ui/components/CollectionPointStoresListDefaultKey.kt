/*
 * Key function for store list items that returns null for every store.
 */
package com.pelnevan.customer.ui.collectionpoints.search.ui.components

import com.gartetra.asw.consumer2.network.model.store.StoreStock

object CollectionPointStoresListDefaultKey : (StoreStock) -> Any? {
    override fun invoke(store: StoreStock) = null
}
