/*
 * Turns a network Product into an Insider SDK product, filling each missing value with a fixed
 * fallback.
 */
package com.pelnevan.customer.common.data.product

import com.gartetra.asw.consumer2.network.model.ImageFormat
import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.entities.product.defaultSkuOrCode
import com.pelnevan.customer.common.entities.product.getImageUrl
import com.useinsider.insider.Insider
import com.useinsider.insider.InsiderProduct

object InsiderProductMapper {
    /**
     * A missing name becomes empty, a missing brand becomes the single category "mobileapp", and a
     * missing price becomes 0.0 in "GBP". For example, an unpriced product is sent as 0.0 GBP.
     */
    fun toInsiderProduct(product: Product): InsiderProduct =
        Insider.Instance.createNewProduct(
            product.defaultSkuOrCode,
            product.name ?: "",
            listOf(product.masterBrand?.name ?: "mobileapp").toTypedArray(),
            product.getImageUrl(ImageFormat.THUMBNAIL),
            product.price?.value ?: 0.0,
            product.price?.currencyIso ?: "GBP",
        )
}
