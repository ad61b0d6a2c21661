/*
 * Turns an index into WrapListItemContentType's result for that product, which is always null;
 * non-Number input or an out-of-range index throws.
 */
package com.pelnevan.customer.ui.personalise.ui.screens.wrap.ui.components

import com.gartetra.asw.consumer2.network.model.product.Product

private class WrapListItemContentTypeAt(
    private val contentTypeLambda: WrapListItemContentType,
    private val products: List<Product>
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        val index = (input as Number).toInt()
        return contentTypeLambda(products[index])
    }
}
