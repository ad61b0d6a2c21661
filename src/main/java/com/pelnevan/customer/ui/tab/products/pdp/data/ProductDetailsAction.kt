/*
 * Lists every input the product details screen logic accepts as one sealed hierarchy, so a when
 * over it can be exhaustive. Inputs with no payload are data objects, and the rest are data
 * classes carrying what the handler needs, such as a Product with its list index or a variant
 * code.
 */
package com.pelnevan.customer.ui.tab.products.pdp.data

import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.swogo.ui.utils.CartAction

sealed class ProductDetailsAction {
    data class GetData(val isUserLogged: Boolean) : ProductDetailsAction()
    data class SelectVariant(val code: String) : ProductDetailsAction()

    data class SetNavigationData(val section: PDPNavigationSection, val y: Int?) : ProductDetailsAction()
    data object OnRatingBarClicked : ProductDetailsAction()
    data class OnReadAllReviewsClicked(
        val pageId: String,
        val reviewCount: Int?,
        val averageRating: Float?
    ) : ProductDetailsAction()

    data class DispatchSwogoAction(val swogoAction: CartAction) : ProductDetailsAction()

    data class AddToCart(val product: Product, val index: Int) : ProductDetailsAction()
    data object RequestStockNotification : ProductDetailsAction()
    data object DismissStockNotification : ProductDetailsAction()
    data object OnReviewsViewed : ProductDetailsAction()
    data object OpenSwipeToBuySheet : ProductDetailsAction()

    data object CloseSwipeToBuySheet : ProductDetailsAction()

    /**
     * add set to true asks for the product to be put on the wishlist and false asks for its
     * removal, matching the add parameter of toggleWishlist2.
     */
    data class ToggleWishlist(val product: Product, val add: Boolean) : ProductDetailsAction()
    data class OnRecommendedProductViewed(val product: Product, val index: Int) : ProductDetailsAction()
    data object DismissErrors : ProductDetailsAction()
    data class SelectRecommendedProduct(val product: Product, val index: Int) : ProductDetailsAction()
    data object DismissSwogoAlternativesSheet : ProductDetailsAction()
    data class SwogoAlternativesClicked(val product: Product) : ProductDetailsAction()
}
