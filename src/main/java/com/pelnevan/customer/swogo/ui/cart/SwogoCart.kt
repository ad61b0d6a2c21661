package com.pelnevan.customer.swogo.ui.cart

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.swogo.SwogoUseCase.BundleState
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.ui.composables.section.SectionHeader

/**
 * Shows all bundle products in one row under a header. The row shows while bundles is non-empty,
 * and the spinner shows while loading; the two are independent.
 */
@Composable
public fun SwogoCart(
  uiState: BundleState,
  productIdsWishlist: List<String>,
  addToCartIdsInProgress: List<String>,
  addToWishlistIdsInProgress: List<String>,
  modifier: Modifier = Modifier,
  onAddToCart: (Product, Int) -> Unit,
  onFavorite: (Product, Int) -> Unit,
  onProductSelected: (Product, Int) -> Unit,
) {
  // All products of all bundles in one flat list, computed again when the bundles change
  val products = remember(uiState.bundles) {
    // Bundle order, then item order, is kept, so the callback index counts across bundles. With
    // bundles of 2 and 3 items, the second bundle's first item gets index 2. Null bundles give an
    // empty list.
    uiState.bundles?.flatMap { bundle ->
      bundle.items.map { item ->
        item.product
      }
    } ?: emptyList()
  }

  Column(Modifier
    .fillMaxWidth()
    .background(MaterialTheme.colorScheme.onPrimary)
  ) {
    SectionHeader(stringResource(R.string.swogo_cart_title))

    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
      // Qualified so the ColumnScope overload is not picked up from the outer scope
      androidx.compose.animation.AnimatedVisibility(!uiState.bundles.isNullOrEmpty()) {
        // The caller's modifier is applied only to the product row, not to the Column.
        SwogoCartContent(
          products = products,
          productIdsWishlist = productIdsWishlist,
          addToCartIdsInProgress = addToCartIdsInProgress,
          addToWishlistIdsInProgress = addToWishlistIdsInProgress,
          modifier = modifier,
          onAddToCart = onAddToCart,
          onFavorite = onFavorite,
          onProductSelected = onProductSelected
        )
      }
      // Drawn after the row in the same Box, so while both show, the spinner sits centred on top
      // of the row.
      androidx.compose.animation.AnimatedVisibility(uiState.isLoading) {
        Box(Modifier.fillMaxWidth().height(50.dp), contentAlignment = Alignment.Center) {
          CircularProgressIndicator()
        }
      }
    }
  }
}
