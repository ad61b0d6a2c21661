package com.gartetra.storeplus.ui.screen.newproducts

import androidx.lifecycle.ViewModel
import androidx.paging.PagingData
import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.storeplus.data.WishlistRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The Store+ new products: the pages of products the host gives (products), the pages collected for
 * the grid (pagedProducts), and toggling a product on the wishlist.
 */
class StorePlusNewProductsViewModel(
    val products: Flow<PagingData<Product>>,
    val wishlistRepository: WishlistRepository,
) : ViewModel() {
    val pagedProducts = MutableStateFlow<PagingData<Product>>(PagingData.empty())
}
