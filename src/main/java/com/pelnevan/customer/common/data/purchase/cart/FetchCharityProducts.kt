package com.pelnevan.customer.common.data.purchase.cart

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.data.ProductSelectorComponent
import com.pelnevan.customer.common.data.datasource.network.unwrapOrThrow
import com.pelnevan.customer.common.manager.getApp

/**
 * The charity products the cart offers: those named by the CMS product selector component
 * [CHARITY_COMPONENT_ID] (`GET cms/components/{id}`, then `GET products?codes=`). No component or
 * no codes gives an empty list.
 */
suspend fun CartRepository.fetchCharityProducts(): List<Product> {
    val apiManager = getApp().apiManager
    val component = apiManager.componentController.getComponent(CHARITY_COMPONENT_ID).unwrapOrThrow()
        as? ProductSelectorComponent
    val codes = component?.productCodes?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }.orEmpty()
    if (codes.isEmpty()) return emptyList()
    return apiManager.productController.getProductsDetail(codes).unwrapOrThrow()?.values?.toList().orEmpty()
}

const val CHARITY_COMPONENT_ID = "CharityProducts"
