/*
 * Calls onRefresh a single time; nothing in it suspends despite the modifier.
 */
package com.pelnevan.customer.ui.tab.account.favouritebrand.ui.components

suspend fun favouriteBrandProductListRefresh(onRefresh: () -> Unit) {
    onRefresh.invoke()
}
