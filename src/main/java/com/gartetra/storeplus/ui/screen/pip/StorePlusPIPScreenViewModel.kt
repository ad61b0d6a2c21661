package com.gartetra.storeplus.ui.screen.pip

import androidx.lifecycle.ViewModel
import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.asw.consumer2.network.network.controller.ProductController
import com.gartetra.asw.consumer2.network.services.FieldsRequested
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The product shown on the Store+ product page: the scanned product brought up to date from the
 * catalogue, then the variant the user picks.
 */
class StorePlusPIPScreenViewModel(private val productController: ProductController) : ViewModel() {
    private val mutableProduct = MutableStateFlow<Product?>(null)
    val product: StateFlow<Product?> = mutableProduct.asStateFlow()

    /** Shows product at once, then its full catalogue data; returns what is shown. */
    suspend fun checkUpdateProduct(product: Product): Product? {
        mutableProduct.value = product
        val code = product.code ?: return product
        load(code)
        return mutableProduct.value
    }

    /** Shows the variant with this code; returns it, or null when the catalogue has none. */
    suspend fun getVariant(variantUid: String): Product? = load(variantUid)

    private suspend fun load(code: String): Product? {
        val result = productController.getProductDetail(code, FieldsRequested.FULL)
        val loaded = result.body?.takeIf { result.isSuccessful } ?: return null
        mutableProduct.value = loaded
        return loaded
    }
}
