/*
 * A no-argument callback that reads the current product details from the held State and passes the
 * product's default SKU or code to onSkuSelected.
 */
package com.pelnevan.customer.ui.tab.products.pdp.ui

import androidx.compose.runtime.State
import com.pelnevan.customer.common.entities.product.getDefaultSkuOrCode
import com.pelnevan.customer.ui.tab.products.pdp.data.ProductDetailsData

private class ProductSkuCallbackSecond(
    private val onSkuSelected: (String) -> Unit,
    private val state: State<*>
) : () -> Unit {
    /**
     * The State is read at invoke time rather than at construction; a null at any step means
     * onSkuSelected is not called.
     */
    override fun invoke() {
        (state.productDetailsValue().productDetails.data as ProductDetailsData?)?.product?.getDefaultSkuOrCode()?.let(onSkuSelected)
    }
}
