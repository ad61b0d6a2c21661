/*
 * Registers the products tab's screens and bottom sheets with the navigation graph builder.
 * Screens receive their callbacks as lambdas, and each lambda turns a user action into a
 * navigation call. Two controllers are in play: navController moves within the tab's nested graph,
 * while rootNavController opens the welcome screen, the mini PDP, the gift wrap, engraving and
 * info sheets, and the payment page. addProductsGraph builds the tab graph, and
 * productsRootScreens registers the sheets that the root controller reaches.
 */
package com.pelnevan.customer.ui.navigation

import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.navigation
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.common.ui.composables.InfoBottomSheet
import com.pelnevan.customer.common.utils.hideBottomSheet
import com.pelnevan.customer.reception.ui.ReceptionDestination
import com.pelnevan.customer.ui.tab.products.brands.ui.brandPageScreen
import com.pelnevan.customer.ui.tab.products.categories.ui.productCategoryScreen
import com.pelnevan.customer.ui.tab.products.engraving.ui.engravingBottomSheet
import com.pelnevan.customer.ui.tab.products.fragrancefinder.fragranceFinderListScreen
import com.pelnevan.customer.ui.tab.products.gdp.ui.eGiftCardDetailScreen
import com.pelnevan.customer.ui.tab.products.giftwrap.ui.giftWrapBottomSheet
import com.pelnevan.customer.ui.tab.products.pdp.ui.productDetailsScreen
import com.pelnevan.customer.ui.tab.products.plp.filter.ui.filtersScreen
import com.pelnevan.customer.ui.tab.products.plp.main.ui.productsListScreen
import com.pelnevan.customer.ui.tab.products.plp.miniPdpBottomSheet
import com.pelnevan.customer.ui.tab.products.plp.sorting.sortingScreen
import com.pelnevan.customer.ui.tab.products.powerreviews.ui.powerReviewsScreen
import com.pelnevan.customer.ui.tab.products.search.ui.productSearchScreen

/**
 * Every back action in this graph calls navigateUp on navController, so it returns to whichever
 * products screen opened the current one.
 */
internal fun NavGraphBuilder.addProductsGraph(
    navController: NavController,
    rootNavController: NavController
) {
    // Shared by every screen that can send the user to the welcome flow, so they all reach it the
    // same way through the root controller.
    val navigateToWelcome: () -> Unit = {
        with(ReceptionDestination) { rootNavController.navigate() }
    }
    // The full PDP goes onto the tab's own stack, so its back action returns to the list, search
    // or brand page that opened it.
    val navigateToPdp: (com.gartetra.asw.consumer2.network.model.product.Product, PdpNavigationExtras) -> Unit =
        { product, navigationExtras ->
            with(ProductsDestinations.Pdp) { navController.navigateTo(product, navigationExtras) }
        }
    // The mini PDP is a sheet on the root graph, so it needs only the product code and opens over
    // the current tab screen.
    val navigateToMiniPdp: (String) -> Unit = { productCode ->
        with(ProductsDestinations.MiniPdp) { rootNavController.navigateTo(productCode) }
    }

    // Entering ProductsDestination lands on the shop tabs first.
    navigation(
        startDestination = NavigationDestination.routeDefinition(),
        route = ProductsDestination.routeDefinition()
    ) {
        // Search can lead to a category, a brand page, a PDP, the mini PDP, the welcome flow or a
        // product list built from the typed query.
        productSearchScreen(
            onCategorySelected = { categoryId ->
                with(ProductsDestinations.Category) { navController.navigateTo(categoryId) }
            },
            onBrandSelected = { brandData ->
                val code = brandData.code
                if (code != null) {
                    // A brand with a null code opens nothing. A null brand name is passed as an
                    // empty string.
                    with(ProductsDestinations.BrandPage) {
                        navController.navigateTo(code, brandData.name.orEmpty())
                    }
                }
            },
            onProductSelected = navigateToPdp,
            onOpenMiniPdp = navigateToMiniPdp,
            onNavigateToWelcome = navigateToWelcome,
            openPLP = { query ->
                // The query is used both as the list title and as the search text
                with(ProductsDestinations.Plp.List) { navController.navigateTo(title = query, query = query) }
            }
        )
        // A category with no name opens the list with an empty title.
        productCategoryScreen(
            navigationAction = { navController.navigateUp() },
            onCategorySelected = { category ->
                with(ProductsDestinations.Plp.List) {
                    // The category code filters the list, while the name serves only as its title.
                    navController.navigateTo(category.name.orEmpty(), category.categoryCode)
                }
            },
            onProductSelected = { product, position, listId ->
                with(ProductsDestinations.Pdp) { navController.navigateToProduct(product, position, listId) }
            }
        )
        // The list, sort and filter screens share one nested graph under the Plp route, and the
        // list is its start screen.
        navigation(
            startDestination = ProductsDestinations.Plp.List.routeDefinition(),
            route = ProductsDestinations.Plp.routeDefinition()
        ) {
            // The filter screen receives the list's initial query and whether the list came from a
            // brand page.
            productsListScreen(
                backNavigation = { navController.navigateUp() },
                sortAction = {
                    with(ProductsDestinations.Plp.Sort) { navController.navigateTo() }
                },
                filterAction = { initialQuery, fromBrandPage ->
                    with(ProductsDestinations.Plp.Filters) { navController.navigateTo(initialQuery, fromBrandPage) }
                },
                onProductSelected = navigateToPdp,
                onOpenMiniPdp = navigateToMiniPdp,
                onNavigateToWelcome = navigateToWelcome,
            )
            // Sorting and filters change the shared search criteria, which the list reloads from.
            sortingScreen(backNavigation = { navController.navigateUp() })
            filtersScreen(backNavigation = { navController.navigateUp() })
        }
        // Picking a recommended product pushes another PDP, so PDPs can stack and each back action
        // pops one of them.
        productDetailsScreen(
            backNavigation = { navController.navigateUp() },
            onRecommendedProductSelected = navigateToPdp,
            onFragranceFinderListSelect = { params ->
                with(ProductsDestinations.FragranceFinder) { navController.navigateTo(params) }
            },
            onReadAllReviewsClicked = { productCode, reviewsCount, averageRating ->
                with(ProductsDestinations.PowerReviews) {
                    // The reviews screen receives the product code, review count and average
                    // rating from the PDP, so it can show them before loading.
                    navController.navigateTo(productCode, reviewsCount, averageRating)
                }
            },
            // The cart tab's payment page (CartDestinations.PaymentWebView, route
            // payment-web-view/{provider}/{url}/{swipe_to_buy}) on the root controller.
            onExternalPayment = { url, provider ->
                rootNavController.navigate("payment-web-view/${provider.getKey()}/${Uri.encode(url)}/true")
            },
            navigateToWelcome = navigateToWelcome,
            navigateToGiftWrap = { productCode ->
                with(ProductsDestinations.GiftWrap) { rootNavController.navigateToProduct(productCode) }
            },
            navigateToEngraving = { productCode ->
                with(ProductsDestinations.Engraving) { rootNavController.navigateToProduct(productCode) }
            },
            navigateToBrand = { brandCode, brandName ->
                with(ProductsDestinations.BrandPage) { navController.navigateTo(brandCode, brandName) }
            }
        )
        // The reviews screen only needs a way back.
        powerReviewsScreen(backNavigation = { navController.navigateUp() })
        // Here a product opens the mini PDP sheet by code rather than the full PDP.
        fragranceFinderListScreen(
            backNavigation = { navController.navigateUp() },
            onOpenPdp = navigateToMiniPdp,
            onNavigateToWelcome = navigateToWelcome,
        )
        // Info messages open as an InfoBottomSheet on the root controller, above the gift card
        // detail screen.
        eGiftCardDetailScreen(
            backNavigation = { navController.navigateUp() },
            showInfo = { message -> with(InfoBottomSheet) { rootNavController.navigateToInfo(message) } }
        )
        // A subcategory of the brand page opens its list for the brand (the category code is the
        // last segment of the subcategory's url).
        brandPageScreen(
            navigationAction = { navController.navigateUp() },
            onNavigateToPdp = navigateToPdp,
            onNavigateToWelcome = navigateToWelcome,
            onNavigateToPLP = { brand, subCategory ->
                with(ProductsDestinations.Plp.List) {
                    // A subcategory with a null url gives a null category code. For example, a url
                    // ending in /women/perfume gives "perfume". A brand without a logo passes a
                    // null brandUrl. Setting isFromBrandPage to true marks the list as coming from
                    // a brand page.
                    navController.navigateTo(
                        title = subCategory.name,
                        categoryCode = subCategory.url?.let { Uri.parse(it).lastPathSegment },
                        brandUrl = brand.logo?.url,
                        brandCode = brand.code,
                        isFromBrandPage = true
                    )
                }
            },
            onOpenMiniPdp = navigateToMiniPdp,
        )
    }
}

/**
 * The products tab's bottom sheets on the root graph (createRootGraph): mini PDP, gift wrap and
 * engraving. They close through hideBottomSheet rather than popBackStack.
 */
internal fun NavGraphBuilder.productsRootScreens(navController: NavController) {
    // Closing and the welcome action both use the controller passed in here.
    miniPdpBottomSheet(
        onClose = { navController.hideBottomSheet() },
        onNavigateToWelcome = {
            with(ReceptionDestination) { navController.navigate() }
        }
    )
    // The gift wrap and engraving sheets only need a way to close, and both use hideBottomSheet.
    giftWrapBottomSheet(onClose = { navController.hideBottomSheet() })
    engravingBottomSheet(onClose = { navController.hideBottomSheet() })
}
