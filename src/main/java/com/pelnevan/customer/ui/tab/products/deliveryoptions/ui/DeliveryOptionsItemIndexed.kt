/*
 * Maps an item index to the content type of the option at that index, using the supplied
 * contentType function.
 */
package com.pelnevan.customer.ui.tab.products.deliveryoptions.ui

import delivery.DeliveryOption

internal class DeliveryOptionsItemIndexed(
    private val contentType: (Any?) -> Any?,
    private val items: List<DeliveryOption>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int) = contentType(items[index])
}
