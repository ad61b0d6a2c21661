/*
 * Maps a list index to a content type by reading items at that index, which throws when out of
 * range, then returning null.
 */
package com.pelnevan.customer.ui.stores.search.ui.components

import com.gartetra.asw.consumer2.network.model.store.StoreStock

class StoresListItemsContentType(
    val contentType: StoresListNullContentType,
    val items: List<StoreStock>
) : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {

        items[(it as Number).toInt()]
        return null
    }
}
