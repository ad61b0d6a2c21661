/*
 * Copies the detail state with its wishlist ids replaced by the given list via listWrapper.
 */
package com.pelnevan.customer.ui.tab.products.pdp.data

import com.pelnevan.customer.common.domain.datatypes.list.listWrapper

internal fun updateWishlistProductIds(state: ProductDetailsUIState, productIds: List<String>) =
    state.copy(
        wishlistProductIds = productIds.listWrapper(),
    )
