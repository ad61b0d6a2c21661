/*
 * Turns a list index into a key by passing items[index] to DefaultItemKey, so every key is null.
 */
package com.pelnevan.customer.ui.tab.account.favouritebrand.ui.components

import favouritebrands.FavouriteBrand

class FavouriteBrandItemKey(
    private val keyFunction: DefaultItemKey,
    private val items: ArrayList<FavouriteBrand>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return keyFunction(items[index])
    }
}
