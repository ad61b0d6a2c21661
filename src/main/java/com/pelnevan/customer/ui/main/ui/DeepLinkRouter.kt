/*
 * Routes an incoming deep link to a screen by switching on its URL type, reading named values from
 * the link's params map and passing them to a destination's navigation extension on the given
 * controller. Each handled type except the store finder first calls dispatchBottomBarSelection
 * with the route of the tab it belongs to, so that tab can be selected before navigation happens.
 * Product, search, promotion and category links all go to the same list destination and differ
 * only in which argument slots they fill.
 */
package com.pelnevan.customer.ui.main.ui

import androidx.navigation.NavController
import com.pelnevan.customer.common.entities.deeplink.DeepLink
import com.pelnevan.customer.common.entities.deeplink.UniversalLinkManagerConfiguration.UrlType
import com.pelnevan.customer.ui.navigation.CartDestination
import com.pelnevan.customer.ui.navigation.ProductsDestination
import com.pelnevan.customer.ui.navigation.ProductsDestinations
import com.pelnevan.customer.ui.navigation.StoreFinderDestination

/**
 * Translates a [DeepLink] into navigation actions on the supplied [NavController].
 *
 * When the link asks for it, the matching bottom bar item is selected first through
 * [selectBottomBarItem]. The store finder is opened on the controller returned by
 * [rootNavControllerProvider].
 */
fun handleDeepLink(
    deepLink: DeepLink,
    navController: NavController,
    rootNavControllerProvider: () -> NavController,
    selectBottomBarItem: (Int, String) -> Unit,
) {
    // URL types not listed below fall into the empty else branch, which neither selects a tab nor
    // navigates.
    when (deepLink.urlType) {
        UrlType.BRAND -> {
            dispatchBottomBarSelection(deepLink, ProductsDestination.route, selectBottomBarItem)
            // A missing params map or a missing brandCode key gives an empty code, so navigation
            // still happens; a null title likewise becomes an empty string.
            val brandCode = deepLink.params?.get("brandCode") ?: ""
            with(ProductsDestinations.BrandPage) { navController.navigateTo(brandCode, deepLink.title ?: "") }
        }

        UrlType.SUB_BRAND -> {
            dispatchBottomBarSelection(deepLink, ProductsDestination.route, selectBottomBarItem)
            // A missing subBrandCode reaches the list screen as null in the same code slot that
            // CATEGORY fills with its category code, while query and sorting stay null.
            val subBrandCode = deepLink.params?.get("subBrandCode")
            with(ProductsDestinations.Plp.List) {
                navController.navigateTo(
                    deepLink.title ?: "",
                    subBrandCode,
                    null,
                    null,
                )
            }
        }

        UrlType.CATEGORY -> {
            dispatchBottomBarSelection(deepLink, ProductsDestination.route, selectBottomBarItem)
            val params = deepLink.params
            // With no params map, the link opens the products root instead of a list. With a map
            // present, any of the three keys may still be absent and is passed on as null.
            if (params != null) {
                val categoryCode = params["categoryCode"]
                val queryParam = params["queryParam"]
                val sorting = params["sorting"]

                with(ProductsDestinations.Plp.List) {
                    navController.navigateTo(
                        deepLink.title ?: "",
                        categoryCode,
                        queryParam,
                        sorting,
                    )
                }
            } else {
                with(ProductsDestination) { navController.navigateTo() }
            }
        }

        UrlType.PDP -> {
            dispatchBottomBarSelection(deepLink, ProductsDestination.route, selectBottomBarItem)
            val productCode = deepLink.params?.get("productCode")
            // Without a productCode nothing is opened, even though the products tab has already
            // been selected above.
            productCode?.let {
                with(ProductsDestinations.Pdp) {
                    navController.navigate(
                        false,
                        it,
                        deepLink.title ?: "",
                    )
                }
            }
        }

        UrlType.PROMOTION -> {
            dispatchBottomBarSelection(deepLink, ProductsDestination.route, selectBottomBarItem)
            // The promotion code goes into the same code slot as category and sub-brand codes, so
            // the list screen receives it exactly as it would receive a category.
            val promotionCode = deepLink.params?.get("promotionCode")
            with(ProductsDestinations.Plp.List) {
                navController.navigateTo(
                    deepLink.title ?: "",
                    promotionCode,
                    null,
                    null,
                )
            }
        }

        UrlType.SEARCH -> {
            dispatchBottomBarSelection(deepLink, ProductsDestination.route, selectBottomBarItem)
            // The search term falls back to the link title and then to an empty string. For
            // example, params {"queryParam": "x"} with title "Shoes" searches "Shoes" with query
            // "x". The term fills the title slot and the code slot stays null.
            val searchTerm = deepLink.params?.get("searchTerm") ?: deepLink.title
            val queryParam = deepLink.params?.get("queryParam")
            val sorting = deepLink.params?.get("sorting")

            with(ProductsDestinations.Plp.List) {
                navController.navigateTo(
                    searchTerm ?: "",
                    null,
                    queryParam,
                    sorting,
                )
            }
        }

        UrlType.STORE_FINDER -> {
            // Opened on the root navigation controller, without touching the bottom bar.
            with(StoreFinderDestination) { rootNavControllerProvider().navigateTo() }
        }

        UrlType.CART -> {
            // Unlike the other handled types, this one selects the cart tab rather than the
            // products tab.
            dispatchBottomBarSelection(deepLink, CartDestination.route, selectBottomBarItem)
            with(CartDestination) { navController.navigateTo() }
        }

        else -> {}
    }
}


fun dispatchBottomBarSelection(
    link: DeepLink,
    route: String,
    selectBottomBarItem: (Int, String) -> Unit,
) {
    // Selection happens only when the link asks for it. A route missing from MainTabs.tabs gives
    // index -1 and leaves the bar untouched.
    if (link.updateBottomBarNavigation) {
        // indexOfFirst stops at the first tab with a matching route, so if two tabs share a route,
        // the earlier one is selected.
        val index = MainTabs.tabs.indexOfFirst { it.route == route }
        if (index >= 0) {
            selectBottomBarItem(index, route)
        }
    }
}
