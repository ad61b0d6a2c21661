package com.gartetra.storeplus.ui.screen.pip

import androidx.navigation.NavController
import com.gartetra.asw.consumer2.network.model.product.Product

/**
 * The Store+ product page (PIP). The host registers a destination under ROUTE; show navigates
 * there and hands the product on in the new entry's saved state under PRODUCT.
 */
object PipScreen {
    const val ROUTE = "storeplus/pip"
    const val PRODUCT = "product"

    fun show(nav: NavController, product: Product) {
        nav.navigate(ROUTE)
        nav.currentBackStackEntry?.savedStateHandle?.set(PRODUCT, product)
    }
}
