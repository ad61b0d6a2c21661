package com.gartetra.storeplus.ui

import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.asw.consumer2.network.network.controller.ProductController
import com.gartetra.asw.consumer2.network.services.FieldsRequested

/**
 * Finds the product of a scanned barcode in the catalogue (a search on the code) and reports the
 * search through screen: Searching, then Success, NotFound or Error.
 */
class StorePlusUseCase(
    private val productController: ProductController,
    private val screen: StorePlusUiDelegate,
) {
    suspend fun searchBarCode(code: String): Product? {
        screen.post(ShipsApplication.Event.Searching)
        // The controller's first argument is the category (none), the third the search text.
        val result = productController.search("", FieldsRequested.FULL, code, 0, 1, null)
        if (!result.isSuccessful) {
            screen.post(ShipsApplication.Event.Error(result.errorMessage))
            return null
        }
        val product = result.body?.products?.firstOrNull()
        screen.post(if (product != null) ShipsApplication.Event.Success else ShipsApplication.Event.NotFound)
        return product
    }
}
