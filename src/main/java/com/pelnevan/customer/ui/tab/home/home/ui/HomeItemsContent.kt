/*
 * Renders one entry of the home list by index. It holds the component list, the shared home UI
 * state, three flags and the click and scroll callbacks, all fixed at construction. When invoked,
 * it looks up the component at the index and skips null entries. Otherwise it passes the
 * component, state, flags and callbacks to HomeComponent, with the brand callback wrapped in a
 * BrandClickAction first.
 */
package com.pelnevan.customer.ui.tab.home.home.ui

import actions.BrandClickAction
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.gartetra.aswgandalf.model.GandalfComponent
import components.HomeComponent
import homestate.HomeUiState

/** Home list item: renders the component at the given index when it is present. */
class HomeItemsContent(
    private val items: List<GandalfComponent?>,
    private val uiState: HomeUiState,
    private val isLoading: Boolean,
    private val isRefreshing: Boolean,
    private val isEnabled: Boolean,
    private val onItemClick: () -> Unit,
    private val onFavoriteClick: () -> Unit,
    private val onBrandClick: (Any?, Any?, Any?) -> Unit,
    private val onCartClick: () -> Unit,
    private val onWishlistClick: () -> Unit,
    private val onSearchClick: (Any?) -> Unit,
    private val onScrollEnd: (Any?) -> Unit,
    private val onBannerClick: (Any?) -> Unit,
    private val onRefresh: (Any?) -> Unit,
    private val lazyListState: (Any?, Any?, Any?) -> Unit,
    private val onCategoryClick: (Any?, Any?) -> Unit,
    private val onPromoClick: () -> Unit,
    private val onProductClick: (Any?, Any?, Any?) -> Unit,
    private val onHeaderClick: (Any?, Any?) -> Unit,
) {

    /**
     * Called once per list index from a lazy item scope, so the same instance can serve every row.
     */
    @Composable
    operator fun invoke(
        itemsState: LazyItemScope,
        itemIndex: Int,
    ) {
        // The index must be within items, because List access throws IndexOutOfBoundsException
        // otherwise.
        val currentItem = items[itemIndex]
        // A null entry emits nothing, so that row stays empty instead of failing.
        if (currentItem != null) {
            // Keyed on onBrandClick, so the same wrapper instance is kept across recompositions
            // and rebuilt only when the callback instance changes.
            val onBrandAction = remember(onBrandClick) { BrandClickAction(onBrandClick) }
            // The third argument is always null; every other value comes from the constructor, in
            // order.
            HomeComponent(
                currentItem,
                uiState,
                null,
                isLoading,
                isRefreshing,
                isEnabled,
                onItemClick,
                onFavoriteClick,
                onBrandAction,
                onCartClick,
                onWishlistClick,
                onSearchClick,
                onScrollEnd,
                onBannerClick,
                onRefresh,
                lazyListState,
                onCategoryClick,
                onPromoClick,
                onProductClick,
                onHeaderClick,
            )
        }
    }
}
