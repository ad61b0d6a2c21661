/*
 * Shows the order history screen when the customer has no orders: an empty-state message pinned to
 * the top of the free space, with recommended products below it. Every list and callback comes
 * from the caller and is passed straight through, except the wishlist callback. That callback is
 * wrapped so the caller learns whether the product should be added or removed, rather than
 * receiving the flag that RecommendedProducts supplies.
 */
package com.pelnevan.customer.ui.tab.account.order.history.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.entities.product.defaultSkuOrCode
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.ui.composables.EmptyList
import com.pelnevan.customer.common.ui.composables.product.recommended.RecommendedProducts

@Composable
fun OrderHistoryEmpty(
    recommendedProducts: UiState<List<Product>>,
    addToCartIdsInProgress: List<String>,
    addToWishlistIdsInProgress: List<String>,
    productIdsInWishlist: List<String>,
    onToggleWishlist: (Product, Boolean) -> Unit,
    onAddToCart: (Product, Int) -> Unit,
    onRecommendedProductSelected: (product: Product, index: Int) -> Unit,
    onRequestStockNotification: (String) -> Unit,
    navigateToProducts: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = MaterialTheme.colorScheme.background)
    ) {
        // A weight of 1f makes this box take all height the recommendations leave unused. The
        // message therefore sits at the top and the recommendations at the bottom of the column.
        Box(modifier = Modifier.weight(weight = 1f)) {
            EmptyList(
                painterResource(id = R.drawable.empty_order_history_icon),
                stringResource(id = R.string.order_history_empty_message),
                Modifier
                    .align(Alignment.TopCenter)
                    .fillMaxWidth()
            )
        }

        // The arguments are positional, so their order must match the parameters of
        // RecommendedProducts. In the wishlist lambda, the Boolean it receives is ignored. The
        // flag is instead derived from membership of defaultSkuOrCode in productIdsInWishlist: a
        // code already listed gives false, an unlisted one gives true.
        RecommendedProducts(
            recommendedProducts,
            addToCartIdsInProgress,
            addToWishlistIdsInProgress,
            productIdsInWishlist,
            onRecommendedProductSelected,
            onAddToCart,
            // A product in the wishlist is removed, any other is added.
            { product, _ -> onToggleWishlist(product, product.defaultSkuOrCode !in productIdsInWishlist) },
            onRequestStockNotification,
            navigateToProducts
        )
    }
}
