/*
 * Returns a copy of the state with swipeToBuySheet set to true and all other fields unchanged.
 */
package com.pelnevan.customer.ui.tab.products.pdp.data

private fun ProductDetailsUIState.openSwipeToBuy()= copy(swipeToBuySheet = true)
