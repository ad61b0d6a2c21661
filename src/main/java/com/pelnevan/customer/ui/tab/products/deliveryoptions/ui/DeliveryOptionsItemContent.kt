/*
 * Renders the delivery option at a lazy list index through DeliveryOptionRow, passing its title,
 * subtitle, help text and product count by position.
 */
package com.pelnevan.customer.ui.tab.products.deliveryoptions.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import common.DeliveryOptionRow
import delivery.DeliveryOption

internal class DeliveryOptionsItemContent(
    private val options: List<DeliveryOption>,
) {
    @Suppress("UNUSED_PARAMETER")
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // An index outside options throws, so the item count given to the lazy list must equal
        // options.size.
        val option = options[index]
        DeliveryOptionRow(
            option.title,
            option.subtitle,
            option.helpText,
            option.productCount,
        )
    }
}
