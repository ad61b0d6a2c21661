/*
 * Forwards a page navigation section and its vertical offset to the product details view model as
 * a SetNavigationData action each time the callback is invoked.
 */
package com.pelnevan.customer.ui.tab.products.pdp.ui

import com.pelnevan.customer.ui.tab.products.pdp.data.PDPNavigationSection
import com.pelnevan.customer.ui.tab.products.pdp.data.ProductDetailsAction
import com.pelnevan.customer.ui.tab.products.pdp.data.ProductDetailsViewModel

private class SetNavigationDataCallback(private val viewModel: ProductDetailsViewModel) :
    (PDPNavigationSection, Int?) -> Unit {
    /**
     * yOffset may be null and is passed on unchanged.
     */
    override fun invoke(section: PDPNavigationSection, yOffset: Int?) =
        viewModel.dispatch(ProductDetailsAction.SetNavigationData(section, yOffset))
}
