/*
 * Lays out products as a horizontally scrolling row of bordered ProductItem cards, each at most
 * 240dp wide, with 20dp padding and 10dp gaps. For each product it derives three flags from
 * membership in the caller's id lists. It wraps the add-to-cart and selection callbacks so the
 * caller also receives the card's position, while onFavorite passes through unchanged.
 */
package com.pelnevan.customer.swogo.ui.cart

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.DividerDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.entities.product.defaultSkuOrCode
import com.pelnevan.customer.common.ui.composables.product.ProductItem

@Composable
public fun SwogoCartContent(
  products: List<Product>,
  productIdsWishlist: List<String>,
  addToCartIdsInProgress: List<String>,
  addToWishlistIdsInProgress: List<String>,
  modifier: Modifier = Modifier,
  onAddToCart: (Product, Int) -> Unit,
  onFavorite: (Product, Boolean) -> Unit,
  onProductSelected: (Product, Int) -> Unit,
) {
  // rememberLazyListState keeps the scroll position across recompositions for as long as this
  // composable stays in the composition.
  LazyRow(
    modifier = modifier,
    state = rememberLazyListState(),
    contentPadding = PaddingValues(20.dp),
    horizontalArrangement = Arrangement.spacedBy(10.dp)
  ) {
    // No key is given, so items are identified by position, and index is also the position the
    // wrapped callbacks report.
    items(products.size) { index ->
      val product = products[index]
      // All three flags match on defaultSkuOrCode, so the id lists must hold that same value.
      // Each check scans its whole list.
      val isAddToCartInProgress = product.defaultSkuOrCode in addToCartIdsInProgress
      val isFavorite = product.defaultSkuOrCode in productIdsWishlist
      val isAddToWishlistInProgress = product.defaultSkuOrCode in addToWishlistIdsInProgress
      // The wrappers are remembered per callback and index, so ProductItem receives the same
      // lambda instance across recompositions unless either changes. For example, tapping the
      // third card calls onProductSelected(product, 2) with the product ProductItem passes back.
      ProductItem(
        modifier = Modifier
          .sizeIn(maxWidth = 240.dp)
          .border(width = Dp.Hairline, color = DividerDefaults.color),
        product = product,
        // ProductItem's add button is enabled by isSelected, its wishlist toggle shows
        // isPromoShown as added and isWishlisted as loading.
        isSelected = !isAddToCartInProgress,
        isWishlisted = isAddToWishlistInProgress,
        isPromoShown = isFavorite,
        onAddToCart = remember(onAddToCart, index) {
          { product ->
            onAddToCart(product, index)
          }
        },
        onFavorite = onFavorite,
        onProductSelected = remember(onProductSelected, index) {
          { product ->
            onProductSelected(product, index)
          }
        }
      )
    }
  }
}
