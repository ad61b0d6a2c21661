/*
 * Turns an index into WrapListItemKey's result for that product, always null; non-Number input or
 * a bad index throws.
 */
package com.pelnevan.customer.ui.personalise.ui.screens.wrap.ui.components

import com.gartetra.asw.consumer2.network.model.product.Product

private class WrapListItemKeyAt(
    private val keyLambda: WrapListItemKey,
    private val products: List<Product>
    ) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        val index = (input as Number).toInt()
        return keyLambda(products[index])
    }
}
