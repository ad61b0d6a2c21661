package com.gartetra.storeplus.ui.screen.newproducts

import androidx.paging.PagingData
import com.gartetra.asw.consumer2.network.model.product.Product
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands each page set of new products to the view model's grid, laid out in columns columns.
 */
internal class WishlistCollector(
    val columns: Int,
    private val viewModel: StorePlusNewProductsViewModel,
) : FlowCollector<PagingData<Product>> {
    override suspend fun emit(value: PagingData<Product>) {
        viewModel.pagedProducts.value = value
    }
}
