/*
 * Closed set of navigation requests for the brand screen. Because the class is sealed, a `when`
 * used as an expression must cover every subtype listed here.
 */
package com.pelnevan.customer.ui.tab.products.brands.data

import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.aswlegolas.model.component.LGBrandSubcategoriesComponent
import com.gartetra.aswlegolas.model.subcomponent.LGBrand
import com.pelnevan.customer.ui.navigation.PdpNavigationExtras

sealed class BrandNavigationEvent {

    data class OpenDeepLinkUrl(
        val deepLinkUrl: String
    ) : BrandNavigationEvent()

    /**
     * Needs only a product code, while OpenPDP carries a full Product plus PdpNavigationExtras.
     */
    data class OpenMiniPDP(val productCode: String) : BrandNavigationEvent()

    data class OpenPDP(
        val product: Product,
        val parameters: PdpNavigationExtras
    ) : BrandNavigationEvent()

    data class OpenPLP(
        val brand: LGBrand,
        val subCategory: LGBrandSubcategoriesComponent
    ) : BrandNavigationEvent()

    /**
     * Singleton with no payload, so every Back instance is the same object.
     */
    object Back : BrandNavigationEvent()

    object Dismiss : BrandNavigationEvent()

    /**
     * The product was added to the cart.
     */
    object ShowSnackbar : BrandNavigationEvent()
}
