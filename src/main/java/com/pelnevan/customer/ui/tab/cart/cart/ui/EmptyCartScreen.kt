/*
 * Draws the cart screen shown when the cart has no entries. Logged-in users may first see a VIP
 * reward banner, then an empty-cart illustration fills the spare height, and a strip of
 * recommended products sits at the bottom. Display data comes from CartUIState and CartData. Each
 * user action is passed straight up through the callbacks, except the wishlist toggle: its
 * add-or-remove flag is worked out here from the state's wishlist ids.
 */
package com.pelnevan.customer.ui.tab.cart.cart.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.pelnevan.customer.common.R
import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.entities.product.defaultSkuOrCode
import com.pelnevan.customer.common.ui.composables.EmptyList
import com.pelnevan.customer.common.ui.composables.product.recommended.RecommendedProducts
import com.pelnevan.customer.ui.tab.cart.cart.data.CartData
import com.pelnevan.customer.ui.tab.cart.cart.data.CartUIState
import com.pelnevan.customer.ui.tab.cart.composables.CartBanner

@Composable
fun EmptyCartScreen(
    uiState: CartUIState,
    data: CartData,
    onToggleWishlist: (Product, Boolean) -> Unit,
    onAddToCart: (Product, Int) -> Unit,
    onRecommendedProductSelected: (Product, Int) -> Unit,
    onRequestStockNotification: (String) -> Unit,
    navigateToProducts: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Banners appear only for logged-in users, and at most one is shown. When both flags are
        // set, reward products take precedence over reward vouchers.
        if (uiState.isUserLoggedIn) {
            if (data.hasPurchasedVipRewardProducts) {
                CartBanner(
                    text = stringResource(R.string.cart_banner_vip_reward_products),
                )
            } else if (data.hasPurchasedVipRewardVouchers) {
                CartBanner(
                    text = stringResource(R.string.cart_banner_vip_reward_vouchers),
                )
            }
        }

        // Weight 1f gives this box all the height left after the banner and the recommendations
        // are measured. The empty message is therefore centred in the free space, and the
        // recommendations are pushed to the bottom.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            EmptyList(
                imagePainter = painterResource(R.drawable.empty_cart_image),
                message = stringResource(R.string.empty_cart_message),
                modifier = Modifier
                    .align(Alignment.Center)
                    .fillMaxWidth()
            )
        }
        // The Boolean the list passes with a wishlist tap is ignored. For example, if a product's
        // defaultSkuOrCode is already in productIdsWishlist, the callback receives false.
        RecommendedProducts(
            recommendedProducts = uiState.recommendedProducts,
            addToCartIdsInProgress = uiState.addToCartIdsInProgress,
            addToWishlistIdsInProgress = uiState.addToWishlistIdsInProgress,
            productIdsInWishlist = uiState.productIdsWishlist,
            onRecommendedProductSelected = onRecommendedProductSelected,
            onAddToCart = onAddToCart,
            // A product not yet in the wishlist is added, one already in it is removed.
            onToggleWishlist = { product, _ ->
                onToggleWishlist(product, product.defaultSkuOrCode !in uiState.productIdsWishlist)
            },
            onRequestStockNotification = onRequestStockNotification,
            navigateToProducts = navigateToProducts,
        )
    }
}
