/*
 * Defines the closed set of home-tab actions: cases with values are data classes, cases without
 * are objects. Being sealed, a when over HomeAction can cover every case without an else branch.
 */
package com.pelnevan.customer.ui.tab.home.data

import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.aswgandalf.model.GandalfComponent
import com.pelnevan.customer.common.entities.list.ListId

sealed class HomeAction {
    data class ToggleSearch(val isVisible: Boolean) : HomeAction()
    data class NotifyLocationAvailability(val isLocationAvailable: Boolean) : HomeAction()
    data class NotifyHasLocationPermission(val hasLocationPermission: Boolean) : HomeAction()
    data class PromotionViewed(
        val component: GandalfComponent,
        val promotion: GandalfComponent,
        val index: Int
    ) : HomeAction()

    data class ProductViewed(val product: Product, val index: Int) : HomeAction()
    data class OpenDeepLink(val linkInteraction: LinkInteraction) : HomeAction()
    /**
     * Holds the same product, index and ListId fields as HomeEvent.OpenPDP.
     */
    data class NavigateToProduct(
        val product: Product,
        val index: Int,
        val listId: ListId
    ) : HomeAction()

    data class AddToCart(val product: Product, val index: Int) : HomeAction()
    data class ToggleWishlist(val product: Product, val add: Boolean) : HomeAction()
    /**
     * HomeOpened, HomeClosed, Refresh and ClearAsyncAction carry no data, so each is one shared
     * instance.
     */
    object HomeOpened : HomeAction()
    object HomeClosed : HomeAction()
    object Refresh : HomeAction()
    object ClearAsyncAction : HomeAction()
}
