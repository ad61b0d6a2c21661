/*
 * Builds a list key by passing the store at the given index to keyFactory; an index outside stores
 * throws.
 */
package com.pelnevan.customer.ui.collectionpoints.search.ui.components

import com.gartetra.asw.consumer2.network.model.store.StoreStock

class CollectionPointStoresListItemKey(
    private val keyFactory: CollectionPointStoresListDefaultKey,
    internal val stores: List<StoreStock>,
) : (Int) -> Any? {
    override fun invoke(index: Int) = keyFactory(stores[index])
}
