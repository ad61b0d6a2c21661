package com.pelnevan.customer.ui.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.navigation
import com.pelnevan.customer.common.ui.composables.InfoBottomSheet
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.reception.ui.ReceptionDestination
import com.pelnevan.customer.ui.tab.products.brands.ui.addBrandPageScreen
import com.pelnevan.customer.ui.tab.products.categories.ui.productCategoryScreen
import com.pelnevan.customer.ui.tab.products.fragrancefinder.addFragranceFinderListScreen
import com.pelnevan.customer.ui.tab.products.gdp.ui.registerEGiftCardDetailRoute
import com.pelnevan.customer.ui.tab.products.pdp.ui.addProductDetailsDestination
import com.pelnevan.customer.ui.tab.products.plp.filter.ui.addFiltersScreen
import com.pelnevan.customer.ui.tab.products.plp.main.ui.addProductsListDestination
import com.pelnevan.customer.ui.tab.products.plp.sorting.addSortingScreen
import com.pelnevan.customer.ui.tab.products.powerreviews.ui.addPowerReviewsDestination
import com.pelnevan.customer.ui.tab.products.search.ui.productSearchScreen
import com.pelnevan.customer.common.utils.hideBottomSheet
import com.pelnevan.customer.ui.tab.products.engraving.ui.engravingBottomSheet
import com.pelnevan.customer.ui.tab.products.giftwrap.ui.giftWrapBottomSheet
import com.pelnevan.customer.ui.tab.products.plp.addMiniPdpBottomSheet

/**
 * This graph uses two controllers: destinations declared here go through navController, while
 * MiniPdp, help, payment, gift wrap, engraving and the info sheet go through rootNavController.
 */
internal fun NavGraphBuilder.addProductsGraph(
    navController: NavController,
    rootNavController: NavController
) {
    // Entering ProductsDestination lands on search first.
    navigation(
        startDestination = ProductsDestinations.Search.routeDefinition,
        route = ProductsDestination.routeDefinition
    ) {
        productSearchScreen(
            navigateToCategories = { categoryId ->
                ProductsDestinations.Category.navigateTo(navController, categoryId)
            },
            navigateToBrandPage = { brandData ->
                val code = brandData.code
                if (code != null) {
                    // Without a brand code there is no page to open, so the tap does nothing; a
                    // missing name becomes an empty title.
                    ProductsDestinations.BrandPage.navigateTo(
                        navController = navController,
                        brandCode = code,
                        brandName = brandData.name.orEmpty()
                    )
                }
            },
            navigateToPdp = { product, navigationExtras ->
                ProductsDestinations.Pdp.navigateTo(
                    navController = navController,
                    product = product,
                    navigationExtras = navigationExtras
                )
            },
            navigateToMiniPdp = { productCode ->
                ProductsDestinations.MiniPdp.navigateTo(rootNavController, productCode)
            },
            navigateToHelp = {
                ReceptionDestination.navigateTo(rootNavController)
            },
            navigateToSearchProducts = { query ->
                // The query is used both as the list title and as the search text
                ProductsDestinations.Plp.List.navigateTo(navController, query, null, query, null)
            }
        )
        // A category with no name opens the list with an empty title; search text and the last
        // argument stay null.
        productCategoryScreen(
            navigateUp = navController::W,
            navigateToPlp = { category ->
                ProductsDestinations.Plp.List.navigateTo(
                    navController,
                    category.name.orEmpty(),
                    category.categoryCode,
                    null,
                    null
                )
            },
            navigateToPdp = { product, position, listId ->
                ProductsDestinations.Pdp.navigateFromList(navController, product, position, listId)
            }
        )
        // This nested graph holds list, sorting and filters under the Plp route, so all three sit
        // in one back-stack scope; entering the Plp route always starts at the list.
        navigation(
            startDestination = ProductsDestinations.Plp.List.routeDefinition,
            route = ProductsDestinations.Plp.routeDefinition
        ) {
            addProductsListDestination(
                navigateUp = navController::W,
                navigateToSorting = {
                    ProductsDestinations.Plp.Sorting.navigateTo(navController)
                },
                navigateToFilters = { categoryCode, fromBrandPage ->
                    ProductsDestinations.Plp.Filters.navigateTo(navController, categoryCode, fromBrandPage)
                },
                navigateToPdp = { product, navigationExtras ->
                    ProductsDestinations.Pdp.navigateTo(
                        navController = navController,
                        product = product,
                        navigationExtras = navigationExtras
                    )
                },
                navigateToMiniPdp = { productCode ->
                    ProductsDestinations.MiniPdp.navigateTo(rootNavController, productCode)
                },
                navigateToHelp = {
                    ReceptionDestination.navigateTo(rootNavController)
                }
            )
            // Sorting and filters only need a way back; any result travels by means not set up
            // here.
            addSortingScreen(navigateUp = navController::W)
            addFiltersScreen(navigateUp = navController::W)
        }
        addFragranceFinderListScreen(
            navigateUp = navController::W,
            navigateToMiniPdp = { productCode ->
                ProductsDestinations.MiniPdp.navigateTo(rootNavController, productCode)
            },
            navigateToHelp = {
                ReceptionDestination.navigateTo(rootNavController)
            }
        )
        addPowerReviewsDestination(navigateUp = navController::W)
        // Only the WeChat payment page, gift wrap, engraving and help leave this graph through
        // rootNavController; the payment page opens with isInApp set to true.
        addProductDetailsDestination(
            navigateUp = navController::W,
            navigateToPdp = { product, navigationExtras ->
                ProductsDestinations.Pdp.navigateTo(
                    navController = navController,
                    product = product,
                    navigationExtras = navigationExtras
                )
            },
            navigateToFragranceFinder = { params ->
                ProductsDestinations.FragranceFinder.navigateTo(
                    navController,
                    params
                )
            },
            navigateToReviews = { productCode, totalReviews, starsAvg ->
                ProductsDestinations.PowerReviews.navigateTo(
                    navController = navController,
                    productCode = productCode,
                    totalReviews = totalReviews,
                    starsAvg = starsAvg
                )
            },
            navigateToWeChat = { url, paymentMethod ->
                CartDestinations.PaymentWebView.navigateToPaymentWebView(
                    navController = rootNavController,
                    paymentMethod = paymentMethod,
                    url = url,
                    isInApp = true
                )
            },
            navigateToHelp = {
                ReceptionDestination.navigateTo(rootNavController)
            },
            navigateToGiftCardAddGiftWrap = {
                ProductsDestinations.GiftWrap.navigateToProduct(rootNavController, cartKey = it)
            },
            navigateToEngraving = { ProductsDestinations.Engraving.navigateToProduct(rootNavController, userKey = it) },
            navigateToPdpBrand = { brandCode, brandName ->
                ProductsDestinations.BrandPage.navigateTo(navController, brandCode, brandName)
            }
        )
        // A brand category opens the list with fromBrandPage set; a null category id becomes an
        // empty category code, and the brand logo URL, possibly null, is passed as sellingSpotId.
        addBrandPageScreen(
            navigateUp = navController::W,
            navigateToPdp = { product, navigationExtras ->
                ProductsDestinations.Pdp.navigateTo(navController, product, navigationExtras)
            },
            navigateToHelp = { ReceptionDestination.navigateTo(rootNavController) },
            onProductCategoryClick = { brand, category ->
                ProductsDestinations.Plp.List.navigateTo(
                    navController = navController, title = category.name, categoryCode = category.id.orEmpty(),
                    sellingSpotId = brand.logo?.url, brandCode = brand.code, fromBrandPage = true
                )
            },
            navigateToMiniPdp = { code ->
                ProductsDestinations.MiniPdp.navigateTo(rootNavController, code)
            }
        )
        registerEGiftCardDetailRoute(
            navigateUp = navController::W,
            informativePopUp = {
                InfoBottomSheet.navigate(rootNavController, it)
            }
        )
    }
}

/**
 * The products tab's bottom sheets on the root graph (createRootGraph): mini PDP, gift wrap and
 * engraving. They close through hideBottomSheet rather than popBackStack.
 */
internal fun NavGraphBuilder.productsRootScreens(navController: NavController) {
    // Bottom sheets close through hideBottomSheet rather than popBackStack, like the other
    // sheets below.
    addMiniPdpBottomSheet(
        onBackPressed = { hideBottomSheet(navController) },
        onProductDetailsLinkClicked = {
            with(ReceptionDestination) {
                navController.navigate()
            }
        }
    )

    giftWrapBottomSheet(
        onBottomSheetDismissRequested = { hideBottomSheet(navController) }
    )

    engravingBottomSheet(
        onBottomSheetDismissRequested = { hideBottomSheet(navController) }
    )
}
