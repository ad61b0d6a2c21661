/*
 * Closed set of user and lifecycle actions sent from the brand screen. Subtypes with payloads
 * carry a Product, a component or a banner.
 */
package com.pelnevan.customer.ui.tab.products.brands.data

import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.aswlegolas.model.component.ALGComponent
import com.gartetra.aswlegolas.model.component.LGBrandSubcategoriesComponent
import com.gartetra.aswlegolas.model.subcomponent.LGBanner

sealed class BrandProductAction {

    object Load : BrandProductAction()

    /**
     * Plain class rather than data class, so two AddToCart values with the same product and index
     * are still unequal.
     */
    class AddToCart(
        val product: Product,
        val index: Int
    ) : BrandProductAction()

    object ClearError : BrandProductAction()

    class BannerClickAction(
        val component: ALGComponent,
        val banner: LGBanner
    ) : BrandProductAction()

    /**
     * Both properties have the same type, so the compiler cannot catch arguments passed in swapped
     * order.
     */
    class CategoryClick(
        val component: LGBrandSubcategoriesComponent,
        val category: LGBrandSubcategoriesComponent
    ) : BrandProductAction()

    class ProductWishlistToggle(
        val product: Product,
        val isWishlisted: Boolean
    ) : BrandProductAction()

    /**
     * The only payload subtype that is a data class, so equal product and index compare equal.
     */
    data class ProductViewed(
        val product: Product,
        val index: Int
    ) : BrandProductAction()

    class ProductSelected(
        val product: Product,
        val index: Int
    ) : BrandProductAction()
}
