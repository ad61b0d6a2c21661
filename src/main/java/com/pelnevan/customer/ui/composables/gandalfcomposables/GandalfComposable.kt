/*
 * Renders one home-screen content component by choosing, from its runtime type, the composable
 * that draws it. Each child gets only the parts of the shared HomeUIState and the callbacks it
 * uses. Data flows down from item and uiState into the chosen child, and user actions flow back up
 * through the lambda parameters, which are forwarded unchanged except for the loyalty click, which
 * is routed here. Image carousels and quick links also choose between two composables by their
 * layout type. Type checks run in the order written, and any type not listed falls through to a
 * gray placeholder.
 */
package com.pelnevan.customer.ui.composables.gandalfcomposables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.gartetra.aswgandalf.model.GandalfBlocksGridComponent
import com.gartetra.aswgandalf.model.GandalfBlogInspirationComponent
import com.gartetra.aswgandalf.model.GandalfComponent
import com.gartetra.aswgandalf.model.GandalfExtendedBannerCarouselComponent
import com.gartetra.aswgandalf.model.GandalfFeaturedComponent
import com.gartetra.aswgandalf.model.GandalfGeneralContainerComponent
import com.gartetra.aswgandalf.model.GandalfGeneralTabComponent
import com.gartetra.aswgandalf.model.GandalfImageCarouselComponent
import com.gartetra.aswgandalf.model.GandalfInsiderComponent
import com.gartetra.aswgandalf.model.GandalfLastOrderComponent
import com.gartetra.aswgandalf.model.GandalfLayout
import com.gartetra.aswgandalf.model.GandalfLoyaltyComponent
import com.gartetra.aswgandalf.model.GandalfProductCarouselComponent
import com.gartetra.aswgandalf.model.GandalfProductOfDayComponent
import com.gartetra.aswgandalf.model.GandalfQuickLinksComponent
import com.gartetra.aswgandalf.model.GandalfSocialComponent
import com.gartetra.aswgandalf.model.GandalfStoreLocatorComponent
import com.gartetra.aswgandalf.model.GandalfTextComponent
import com.gartetra.aswgandalf.model.GandalfTopCategoriesComponent
import com.gartetra.aswgandalf.model.GandalfTopImageCarouselComponent
import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.ui.composables.gandalfcomposables.featured.GandalfFeaturedComposable
import com.pelnevan.customer.ui.composables.gandalfcomposables.generaltab.GandalfGeneralTabComposable
import com.pelnevan.customer.ui.composables.gandalfcomposables.imagecarousel.common.GandalfImageCarouselComposable
import com.pelnevan.customer.ui.composables.gandalfcomposables.imagecarousel.stacked.GandalfImageCarouselStackedComposable
import com.pelnevan.customer.ui.composables.gandalfcomposables.products.common.GandalfProductCarouselComposable
import com.pelnevan.customer.ui.composables.gandalfcomposables.quicklinks.boxed.GandalfQuickLinksBoxedComposable
import com.pelnevan.customer.ui.composables.gandalfcomposables.quicklinks.common.GandalfQuickLinksComposable
import com.pelnevan.customer.ui.composables.gandalfcomposables.text.GandalfTextComposable
import com.pelnevan.customer.ui.tab.home.data.HomeUIState
import com.pelnevan.customer.ui.tab.home.data.LinkInteraction

/**
 * Holds no state of its own beyond two remembered derived values; everything shown comes from item
 * or uiState, so the caller owns all data and decides when it changes.
 */
@Suppress(
    "LongParameterList", "CyclomaticComplexMethod", "UnusedPrivateMember", "LongMethod", "LoopWithTooManyJumpStatements"
)
@Composable
internal fun GandalfComposable(
    item: GandalfComponent,
    uiState: HomeUIState,
    modifier: Modifier = Modifier,
    hasPermission: Boolean,
    isLocationEnabled: Boolean,
    onRequestPermissions: () -> Unit,
    onRequestLocation: () -> Unit,
    onNavigateToPdp: (Product, Int) -> Unit,
    onNavigateToPlp: (String, String) -> Unit,
    onNavigateToWelcome: () -> Unit,
    onNavigateToRewards: () -> Unit,
    onNavigateToOrderDetail: (String) -> Unit,
    onNavigateToBrandPage: (String, String) -> Unit,
    onOpenMiniPdp: (String) -> Unit,
    onOpenLink: (LinkInteraction) -> Unit,
    onPromotionCarouselPageSelected: (component: GandalfComponent, promotion: GandalfComponent, position: Int) -> Unit,
    onAddToCart: (Product, Int) -> Unit,
    onToggleWishlist: (Product, Boolean) -> Unit,
    onProductViewed: (Product, Int) -> Unit,
) {
    // Each is check smart-casts item, giving its branch typed access to that component's fields,
    // such as campaignId in the insider branch.
    when (item) {
        is GandalfTopImageCarouselComponent -> GandalfTopImageCarouselComposable(
            item = item,
            modifier = modifier,
            onClick = onOpenLink,
            onPageSelected = onPromotionCarouselPageSelected
        )

        is GandalfImageCarouselComponent -> {
            // STACKED selects the stacked carousel; every other layout value, including any added
            // later to GandalfLayout, gets the common carousel with identical arguments.
            when (item.layoutType()) {
                GandalfLayout.STACKED -> {
                    GandalfImageCarouselStackedComposable(
                        item = item,
                        modifier = modifier,
                        onClick = onOpenLink,
                        onPageSelected = onPromotionCarouselPageSelected
                    )
                }

                else -> {
                    GandalfImageCarouselComposable(
                        item = item,
                        modifier = modifier,
                        onClick = onOpenLink,
                        onPageSelected = onPromotionCarouselPageSelected
                    )
                }
            }
        }

        is GandalfFeaturedComponent -> {
            GandalfFeaturedComposable(item = item, modifier = modifier, onClick = onOpenLink)
        }

        is GandalfBlocksGridComponent -> {
            // Flattens every grid layout's slots into one list, treating a null layout list or
            // null slot list as empty. For example, layouts holding 3 slots, null and 2 slots give
            // 5 slots. The result is remembered per item, so it is rebuilt only when a different
            // item arrives.
            val slots = remember(item) {
                (item.gandalfGridLayoutsComponents ?: emptyList()).flatMap { layout ->
                    layout.gandalfBlockSlotsComponents ?: emptyList()
                }
            }
            // Receives the flattened slot list, unlike the top-categories branch below, which
            // hands the grid composable the whole component.
            GandalfGridComposable(gandalfComponents = slots, onOpenLink = onOpenLink)
        }

        is GandalfProductOfDayComponent -> {
            // Gets the cart ids in progress, but none of the wishlist or country values that the
            // product carousels below receive.
            GandalfProductOfDayComposable(
                item = item,
                addToCartIdsInProgress = uiState.addToCartIdsInProgress,
                modifier = modifier,
                onProductSelected = onNavigateToPdp,
                onOpenMiniPdp = onOpenMiniPdp,
                onAddToCart = onAddToCart
            )
        }

        is GandalfProductCarouselComponent -> {
            // Takes its products from the component itself, while the insider branch below feeds
            // the same composable from uiState.
            GandalfProductCarouselComposable(
                item = item,
                countryCode = uiState.countryCode,
                addToCartIdsInProgress = uiState.addToCartIdsInProgress,
                addToWishlistIdsInProgress = uiState.addToWishlistIdsInProgress,
                productIdsInWishlist = uiState.productIdsWishlist,
                modifier = modifier,
                onProductSelected = onNavigateToPdp,
                onOpenMiniPdp = onOpenMiniPdp,
                onAddToCart = onAddToCart,
                onToggleWishlist = onToggleWishlist,
                onProductViewed = onProductViewed
            )
        }

        is GandalfInsiderComponent -> {
            // Products come from uiState keyed by campaign id, not from the component. A campaign
            // id with no entry yields an empty list, and the carousel fills in once a later
            // uiState holds products for that id.
            val products = uiState.insiderProducts[item.campaignId] ?: emptyList()
            // Keyed on the raw item.layout, so layoutType() runs again only when that value
            // changes, not on every recomposition.
            val layout = remember(item.layout) {
                item.layoutType()
            }
            // Uses the overload that takes layout, products and title directly, since an insider
            // component supplies no product list of its own.
            GandalfProductCarouselComposable(
                layout = layout,
                products = products,
                countryCode = uiState.countryCode,
                addToCartIdsInProgress = uiState.addToCartIdsInProgress,
                addToWishlistIdsInProgress = uiState.addToWishlistIdsInProgress,
                productIdsInWishlist = uiState.productIdsWishlist,
                title = item.title,
                modifier = modifier,
                onProductSelected = onNavigateToPdp,
                onOpenMiniPdp = onOpenMiniPdp,
                onAddToCart = onAddToCart,
                onToggleWishlist = onToggleWishlist,
                onProductViewed = onProductViewed
            )
        }

        is GandalfQuickLinksComponent -> {
            // BOXED selects the boxed quick links; any other layout gets the common quick links
            // composable.
            when (item.layoutType()) {
                GandalfLayout.BOXED -> {
                    // A null title is passed as an empty string, because this composable takes a
                    // non-null title alongside the item.
                    GandalfQuickLinksBoxedComposable(
                        onClick = onOpenLink,
                        title = item.title ?: "",
                        item = item
                    )
                }
                else -> {
                GandalfQuickLinksComposable(
                    item = item,
                    modifier = modifier,
                    onClick = onOpenLink
                )
                }
            }
        }

        is GandalfTextComponent -> GandalfTextComposable(
            gandalfIconLinkComponents = item.gandalfIconLinkComponents ?: emptyList(),
            onClick = onOpenLink
        )

        is GandalfTopCategoriesComponent -> {
            // Top categories share the grid composable with the blocks grid, but here the
            // component is passed whole instead of as a slot list.
            GandalfGridComposable(gandalfComponent = item, onOpenLink = onOpenLink)
        }

        is GandalfGeneralContainerComponent -> {
            // The container receives only the brand-page callback and no uiState values.
            GandalfGeneralContainerComposable(
                item = item,
                onNavigateToBrandPage = onNavigateToBrandPage,
            )
        }

        is GandalfGeneralTabComponent -> {
            // The tab reports banner views through the same promotion callback that the image
            // carousels use for page selection, and it opens banners through onOpenLink.
            GandalfGeneralTabComposable(
                item = item,
                addToCartIdsInProgress = uiState.addToCartIdsInProgress,
                addToWishlistIdsInProgress = uiState.addToWishlistIdsInProgress,
                productIdsInWishlist = uiState.productIdsWishlist,
                modifier = modifier,
                onBannerSelected = onOpenLink,
                onProductSelected = onNavigateToPdp,
                onBannerViewed = onPromotionCarouselPageSelected,
                onAddToCart = onAddToCart,
                onToggleWishlist = onToggleWishlist,
                onProductViewed = onProductViewed
            )
        }

        is GandalfLastOrderComponent -> {
            // Visibility follows login state, and lastOrder is passed as it is in uiState, leaving
            // the composable to handle an order that is absent.
            GandalfLastOrderComposable(
                modifier = modifier,
                lastOrder = uiState.lastOrder,
                isVisible = uiState.isUserLoggedIn,
                onClick = onNavigateToOrderDetail
            )
        }

        is GandalfStoreLocatorComponent -> {
            // The permission flag is passed as isCollect and the location-enabled flag as
            // showStoreDetails, so both come from the caller rather than from uiState.
            GandalfStoreLocatorComposable(
                nearestStore = uiState.nearestStore,
                isCollect = hasPermission,
                showStoreDetails = isLocationEnabled,
                modifier = modifier,
                onRequestPermissions = onRequestPermissions,
                onRequestLocation = onRequestLocation
            )
        }

        is GandalfLoyaltyComponent -> {
            // Expansion follows login state and the VIP flag follows hasLoyaltyCard, while the
            // click routing below combines the two.
            GandalfLoyaltyComposable(
                isExpanded = uiState.isUserLoggedIn,
                isVip = uiState.hasLoyaltyCard,
                vipStatus = uiState.userVipRewardsState,
                modifier = modifier,
                onClick = {
                    if (uiState.isUserLoggedIn && uiState.hasLoyaltyCard == true) {
                        // Opens rewards only when the user is logged in and hasLoyaltyCard is
                        // exactly true. A logged-in user whose flag is false or null matches
                        // neither condition, so the click does nothing.
                        onNavigateToRewards()
                    } else if (!uiState.isUserLoggedIn) {
                        // Any logged-out user goes to welcome whatever the card flag holds.
                        onNavigateToWelcome()
                    }
                }
            )
        }

        is GandalfExtendedBannerCarouselComponent -> {
            // Banner clicks go through onOpenLink, as they do for the other link-driven
            // components.
            GandalfExtendedBannerCarouselComposable(
                item = item,
                modifier = modifier,
                onClick = onOpenLink
            )
        }

        is GandalfBlogInspirationComponent -> {
            // Blog inspiration entries also open through onOpenLink with the item passed whole.
            GandalfBlogInspirationComposable(
                item = item, modifier = modifier, onClick = onOpenLink
            )
        }

        is GandalfSocialComponent -> {
            // Social receives only the modifier and gets no item data or callbacks from here.
            GandalfSocialComposable(modifier)
        }

        else -> {
            // Unsupported component types render a 1dp placeholder.
            Spacer(
                modifier = Modifier
                    .size(1.dp)
                    .background(Color.Gray)
            )
        }
    }

}
