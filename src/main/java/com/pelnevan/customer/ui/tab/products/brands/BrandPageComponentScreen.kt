/*
 * Renders a brand page as a two-column lazy grid. The response's components come first, each
 * spanning the full width and drawn by the composable that matches its type; the caller's extra
 * grid items follow. Wishlist and in-progress id lists go only to product carousels, while
 * onAction reaches banners, product carousels, image-text banners and subcategories. The caller's
 * content lambda receives the same grid state, so it can read or drive scrolling of the whole
 * grid, components included.
 */
package com.pelnevan.customer.ui.tab.products.brands

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.gartetra.aswlegolas.model.LGResponse
import com.gartetra.aswlegolas.model.component.LGBannerCarouselComponent
import com.gartetra.aswlegolas.model.component.LGBrandInfoComponent
import com.gartetra.aswlegolas.model.component.LGBrandSubcategoriesComponent
import com.gartetra.aswlegolas.model.component.LGImageTextBannerComponent
import com.gartetra.aswlegolas.model.component.LGProductCarouselComponent
import com.gartetra.aswlegolas.model.component.LGSeoComponent
import com.gartetra.aswlegolas.model.component.LGVideoComponent
import com.pelnevan.customer.ui.tab.products.brands.composable.BrandPageBannerCarouselComponent
import com.pelnevan.customer.ui.tab.products.brands.composable.BrandPageImageTextBannerComponent
import com.pelnevan.customer.ui.tab.products.brands.composable.BrandPageInfoComponent
import com.pelnevan.customer.ui.tab.products.brands.composable.BrandPageProductCarouselComponent
import com.pelnevan.customer.ui.tab.products.brands.composable.BrandPageSeoComponent
import com.pelnevan.customer.ui.tab.products.brands.composable.BrandPageSubcategoriesComponent
import com.pelnevan.customer.ui.tab.products.brands.composable.BrandPageVideoComponent
import com.pelnevan.customer.ui.tab.products.brands.data.BrandProductAction

@Composable
fun BrandPageComponentsScreen(
    response: LGResponse?,
    productIdsWishlist: List<String>,
    addToCartIdsInProgress: List<String>,
    addToWishlistIdsInProgress: List<String>,
    onAction: ((BrandProductAction) -> Unit)? = null,
    showComponents: Boolean = true,
    invertedColors: Boolean = false,
    content: LazyGridScope.(LazyGridState) -> Unit
) {

    // Null when there is no response or the response has no component list; either way the
    // component block below is skipped.
    val components = response?.components

    // Remembered so the scroll position survives recomposition; this same instance is later handed
    // to content.
    val listState = rememberLazyGridState()

    // Two fixed columns: every component takes both, so each fills a row, while items added by
    // content choose their own spans.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 16.dp),
        state = listState
    ) {

        // A null response renders no components, but the caller's content below is still shown.
        if (response != null) {
            // The == true check treats a null list like an empty one, and with showComponents
            // false only the caller's content appears.
            if ((components?.isNotEmpty() == true) && showComponents) {
                // Each component gets GridItemSpan(2), the full width of the two-column grid, so
                // components stack one per row.
                items(
                    items = components,
                    span = { GridItemSpan(2) },
                    itemContent = { component ->
                        when (component) {
                            is LGBannerCarouselComponent -> {
                                BrandPageBannerCarouselComponent(component, onAction)
                            }
                            is LGProductCarouselComponent -> {
                                // Only product carousels receive the wishlist and in-progress id
                                // lists, together with onAction.
                                BrandPageProductCarouselComponent(
                                    productIdsWishlist,
                                    addToCartIdsInProgress,
                                    addToWishlistIdsInProgress,
                                    component,
                                    onAction
                                )
                            }
                            is LGBrandSubcategoriesComponent -> {
                                BrandPageSubcategoriesComponent(
                                    component,
                                    onClick = onAction
                                )
                            }
                            is LGImageTextBannerComponent -> {
                                BrandPageImageTextBannerComponent(component, onAction)
                            }
                            is LGVideoComponent -> {
                                // Video and SEO components get no onAction, so any taps inside
                                // them produce no BrandProductAction from this screen.
                                BrandPageVideoComponent(component)
                            }
                            is LGSeoComponent -> {
                                BrandPageSeoComponent(component)
                            }
                            is LGBrandInfoComponent -> {
                                // invertedColors has an effect only here, as the inverted flag of
                                // the brand info component.
                                BrandPageInfoComponent(component, inverted = invertedColors)
                            }
                            else -> Unit
                        }
                    }
                )
            }
        }

        // Called inside the same grid scope after the component block, so its items come after the
        // components; it runs even when response is null.
        content(listState)
    }
}
