/*
 * Delegates the initial product check to the view model's checkUpdateProduct.
 */
package com.gartetra.storeplus.ui.screen.pip

import com.gartetra.asw.consumer2.network.model.product.Product

internal suspend fun StorePlusPIPScreenViewModel.initialProductCheck(
    product: Product,
) = checkUpdateProduct(product)
