/*
 * Shows a wishlist icon button through AsyncActionIconButton. Added is passed as the toggled
 * state, with the active drawable as the checked icon and the inactive one as the unchecked icon.
 */
package com.pelnevan.customer.common.ui.composables.product.buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.pelnevan.customer.common.DrawableIds
import com.pelnevan.customer.common.ui.composables.button.AsyncActionIconButton

@Composable
fun ProductWishlistToggle(
    added: Boolean,
    isLoading: Boolean?,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true,
    onToggle: () -> Unit,
) {
    // No tint is passed here, so this button takes AsyncActionIconButton's default tint, unlike
    // the add-to-cart and stock buttons.
    AsyncActionIconButton(
        toggled = added,
        checkedIconRes = DrawableIds.wishlistActive,
        uncheckedIconRes = DrawableIds.wishlistInactive,
        loading = isLoading,
        enabled = isEnabled,
        modifier = modifier,
        onToggle = onToggle,
    )
}
