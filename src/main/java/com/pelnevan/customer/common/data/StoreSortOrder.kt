/*
 * A fixed set of sort choices, where each key string is sent as the sortOrder request value.
 */
package com.pelnevan.customer.common.data

sealed class StoreSortOrder(val key: String) {
    object CheapestSortOrder : StoreSortOrder("cheapest")
    object FastestSortOrder : StoreSortOrder("fastest")
    object ClosestSortOrder : StoreSortOrder("closest")
}
