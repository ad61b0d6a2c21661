/*
 * Shows a brand's paged products in a two-column grid, or an empty-state image and message when no
 * items are loaded. When the UI state holds both a current brand and a days-left value, a
 * full-width banner heads the grid, and its button calls onGoToBrandList. Loading rows are added
 * above or below the products while the paging source prepends or appends. Add-to-cart and
 * wishlist taps become FavoriteBrandViewModel actions, product taps go to onOpenProduct, and
 * visible items are reported to analytics with their index and the brand list id.
 */
package com.pelnevan.customer.ui.tab.account.favoritebrand

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.analytics.Analytics
import com.pelnevan.customer.common.analytics.TrackingEffect
import com.pelnevan.customer.common.analytics.isGridItemVisible
import com.pelnevan.customer.common.entities.list.ListId
import com.pelnevan.customer.common.entities.product.ProductUIState
import com.pelnevan.customer.common.theme.mixedFontFamily
import com.pelnevan.customer.common.ui.composables.FilledEmptyList
import com.pelnevan.customer.common.ui.composables.list.addVerticalGridPaginationLoading
import com.pelnevan.customer.common.ui.composables.product.ProductItem

/**
 * Draws centred bold text on a light blue full-width band; the outlined button under it is
 * composed only when onClick is given, so a null onClick leaves just the text.
 */
@Composable
fun BlueBanner(text: String, onClick: (() -> Unit)? = null) {
  // remember keeps the same Color values across recompositions instead of building them again.
  val textColor = remember { Color(0xFF4C6D8D) }
  val backgroundColor = remember { Color(0xFFDCF0FD) }

  Column(
    modifier = Modifier.fillMaxWidth().background(backgroundColor),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    Text(
      text = text,
      modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 16.dp)
        .padding(top = 16.dp, bottom = 16.dp),
      color = textColor,
      fontSize = 15.sp,
      fontWeight = FontWeight.Bold,
      fontFamily = mixedFontFamily,
      textAlign = TextAlign.Center,
      lineHeight = 17.sp
    )

    if (onClick != null) {
      // Modifier order sets the layout: the outer padding is a margin, clip comes before clickable
      // so the ripple stays inside the rounded corners, and the last vertical padding sits inside
      // the border, so it enlarges the tappable area.
      Text(
        text = stringResource(id = R.string.favoritePerfumesAll),
        modifier = Modifier
          .padding(horizontal = 16.dp)
          .padding(bottom = 10.dp)
          .fillMaxWidth()
          .clip(RoundedCornerShape(2.dp))
          .clickable(onClick = onClick)
          .border(BorderStroke(1.dp, textColor), RoundedCornerShape(2.dp))
          .padding(vertical = 12.dp),
        color = textColor,
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = mixedFontFamily,
        textAlign = TextAlign.Center
      )
    }
  }
}

@Composable
fun FavoriteBrandProductList(
  uiState: FavoriteBrandViewModel.UIState,
  lazyPagingItems: LazyPagingItems<ProductUIState>,
  onActionPerformed: (FavoriteBrandViewModel.Action) -> Unit,
  onOpenProduct: (Product) -> Unit,
  onGoToBrandList: () -> Unit
) {
  // itemCount is also 0 before the first page arrives, so the empty-state view shows during the
  // initial load as well as for a brand with no products.
  if (lazyPagingItems.itemCount == 0) {
    FilledEmptyList(
      imagePainter = painterResource(id = R.drawable.emptyFavourites),
      message = stringResource(id = R.string.favoriteProductEmpty),
      modifier = Modifier.fillMaxSize()
    )
  } else {
    // The grid and the visibility check for tracking read this same state, so tracking follows the
    // actual scroll position.
    val state = rememberLazyGridState()

    LazyVerticalGrid(
      columns = GridCells.Fixed(2),
      modifier = Modifier.fillMaxSize(),
      state = state,
      contentPadding = PaddingValues(bottom = 16.dp),
      verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
      // The banner needs both the brand and the days left on its offer, and takes both grid
      // columns, so it never shares a row with a product.
      val daysLeft = uiState.daysLeft
      if (uiState.currentBrand != null && daysLeft != null) {
        item(span = { GridItemSpan(2) }) {
          // A brand without a name gives an empty name in the banner text.
          val brandName = uiState.currentBrand.name ?: ""
          // With at least the configured number of days left the banner gives the offer's end
          // date; otherwise plural vs singular by days left. For example, 3 days left of a
          // 10-day check gives the plural text with 3, and 1 day left gives the singular text.
          val text: String =
            if (daysLeft >= uiState.configDaysCheck)
              // A missing formatted expiration date leaves an empty string in its place.
              stringResource(
                R.string.brandImported,
                brandName,
                uiState.formattedExpirationDate ?: ""
              )
            else if (daysLeft != 1)
              // Any value other than 1 below the check takes this branch, so 0 days left with a
              // check of 10 gives the plural text with 0.
              stringResource(R.string.perfumesImported, brandName, daysLeft)
            else stringResource(R.string.perfumeImported, brandName)

          BlueBanner(text, onGoToBrandList)
        }
      }

      // Declared after the banner, so the prepend loading row appears below the banner and above
      // the first product.
      if (lazyPagingItems.loadState.prepend is LoadState.Loading) {
        addVerticalGridPaginationLoading()
      }

      // Reading lazyPagingItems[index] is what tells Paging which positions are in view, so it can
      // fetch the next pages as the user scrolls.
      items(lazyPagingItems.itemCount) { index ->
        val item = lazyPagingItems[index]
        // A null item is a placeholder that has not loaded yet; its cell stays empty.
        if (item != null) {
          // The add-to-cart button is enabled while no add is running; the wishlist heart shows
          // whether the product is in the wishlist and a tap asks for the other state.
          ProductItem(
            product = item.product,
            isSelected = !item.addToCartInProgress,
            isWishlisted = false,
            isPromoShown = item.inWishlist,
            onAddToCart = {
              onActionPerformed(FavoriteBrandViewModel.Action.ProductClick(it))
            },
            onFavorite = { product, addToWishlist ->
              onActionPerformed(FavoriteBrandViewModel.Action.WishlistToggle(product, wasInWishlist = !addToWishlist))
            },
            onProductSelected = { onOpenProduct(it) }
          )

          // Tracked only once the item is visible in the grid
          if (state.isGridItemVisible(index)) {
            TrackingEffect {
              // The position counts products only, so the banner and loading rows do not shift it;
              // a null brand name gives an empty list id.
              Analytics.trackProductView(
                product = item.product,
                position = index,
                itemListId = ListId.Brand(uiState.currentBrand?.name ?: "")
              )
            }
          }
        }
      }

      // The append loading row goes after all products, at the bottom of the grid.
      if (lazyPagingItems.loadState.append is LoadState.Loading) {
        addVerticalGridPaginationLoading()
      }
    }
  }
}
