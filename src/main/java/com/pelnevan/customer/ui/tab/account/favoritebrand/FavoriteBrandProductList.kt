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
import com.pelnevan.customer.common.analytics.TrackingEffect
import com.pelnevan.customer.common.analytics.isGridItemVisible
import com.pelnevan.customer.common.entities.list.ListId
import com.pelnevan.customer.common.entities.product.ProductUIState
import com.pelnevan.customer.common.theme.mixedFontFamily
import com.pelnevan.customer.common.ui.composables.FilledEmptyList
import com.pelnevan.customer.common.ui.composables.list.addVerticalGridPaginationLoading
import com.pelnevan.customer.common.ui.composables.product.ProductItem

@Composable
fun BlueBanner(text: String, onClick: (() -> Unit)? = null) {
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
      // Modifier order matters. The outer padding stays outside the tap area, clip keeps the
      // ripple inside the rounded shape, and the last padding sits inside the border.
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
  uiState: FavoriteBrandViewModel.UiState,
  lazyPagingItems: LazyPagingItems<ProductUIState>,
  onActionPerformed: (FavoriteBrandViewModel.Event) -> Unit,
  onOpenProduct: (Product) -> Unit,
  onGoToBrandList: () -> Unit
) {
  // itemCount is also 0 until the first page arrives, so the empty-state screen shows during the
  // initial load as well as for a truly empty result.
  if (lazyPagingItems.itemCount == 0) {
    FilledEmptyList(
      image = painterResource(id = R.drawable.emptyFavourites),
      title = stringResource(id = R.string.favoriteProductEmpty),
      modifier = Modifier.fillMaxSize()
    )
  } else {
    val state = rememberLazyGridState()

    LazyVerticalGrid(
      columns = GridCells.Fixed(2),
      modifier = Modifier.fillMaxSize(),
      state = state,
      contentPadding = PaddingValues(bottom = 16.dp),
      verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
      // The banner needs both brand and count and takes both grid columns, so it never shares a
      // row with a product.
      if (uiState.brand != null && uiState.count != null) {
        item(span = { GridItemSpan(2) }) {
          val brandName = uiState.brand?.name ?: ""
          // Full import (count at or above total) uses the subtitle; otherwise plural vs singular
          // by count. For example, count 3 of total 10 gives the plural text with 3, and count 1
          // of 10 gives the singular text.
          val text: String =
            if (uiState.count!! >= uiState.total)
              stringResource(
                R.string.brandImported,
                brandName,
                uiState.subtitle ?: ""
              )
            else if (uiState.count != 1)
              stringResource(R.string.perfumesImported, brandName, uiState.count!!)
            else stringResource(R.string.perfumeImported, brandName)

          BlueBanner(text, onGoToBrandList)
        }
      }

      // The prepend loader goes before the products and the append loader after them, matching
      // where new pages are inserted.
      if (lazyPagingItems.loadState.prepend is LoadState.Loading) {
        addVerticalGridPaginationLoading()
      }

      items(lazyPagingItems.itemCount) { index ->
        val item = lazyPagingItems[index]
        if (item != null) {
          ProductItem(
            product = item.product,
            addToCartInProgress = item.addToCartInProgress,
            badge = null,
            inWishlist = item.inWishlist,
            onClick = {
              onActionPerformed(FavoriteBrandViewModel.Event.ProductClicked(it))
            },
            onWishlist = { product, isFavourite ->
              onActionPerformed(FavoriteBrandViewModel.Event.FavoriteToggled(product, isFavourite))
            },
            onItemCreated = { onOpenProduct(it) }
          )

          // Tracked only once the item is visible in the grid
          if (state.isGridItemVisible(index)) {
            TrackingEffect {
              // The index here counts only paged products, not the banner or loader cells.
              trackProductRemove(
                product = item.product,
                index = index,
                listId = ListId.Brand(uiState.brand?.name ?: "")
              )
            }
          }
        }
      }

      if (lazyPagingItems.loadState.append is LoadState.Loading) {
        addVerticalGridPaginationLoading()
      }
    }
  }
}
