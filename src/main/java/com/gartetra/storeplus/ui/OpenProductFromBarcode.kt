package com.gartetra.storeplus.ui

import androidx.navigation.NavController
import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.storeplus.ui.screen.pip.PipScreen

internal suspend fun openProductFromBarcode(vm: StorePlusViewModel, code: String, nav: NavController) {
    val (found, product) = vm.onBarcodeFound(code)
    // Navigates only when the lookup found a product and set the showProduct flag.
    if (product != null && found) {
        nav.navigateUp()
        PipScreen.show(nav, product)
    }
}
