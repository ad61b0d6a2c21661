/*
 * Returns a copy of the state whose selectedVariant is the given string, without checking it.
 */
package com.pelnevan.customer.ui.tab.products.pdp.data

private fun ProductDetailsUIState.selectVariant(variant: String) = this.copy(selectedVariant =  variant)
