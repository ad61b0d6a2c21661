/*
 * Copies the state with productsCount set to the given size.
 */
package com.pelnevan.customer.ui.tab.products.plp.main.data

fun ProductListUIState.collectPagingSizeUpdate(size: Int) = copy(productsCount = size)
