/*
 * Chooses whether ProductPrice stacks its price parts in a column, optionally reversed, or lays
 * them out in a row.
 */
package com.pelnevan.customer.common.ui.composables.product.price

import androidx.compose.ui.Alignment

sealed class ProductPriceLayout {
    data class Column(val horizontalAlignment: Alignment.Horizontal, val reversed: Boolean = false) :
        ProductPriceLayout()

    data class Row(val verticalAlignment: Alignment.Vertical) : ProductPriceLayout()
}
