/*
 * Shows an add-to-cart icon button by delegating to AsyncActionIconButton. The loading, enabled,
 * tint and modifier inputs are passed straight through, and taps go to onToggle.
 */
package com.pelnevan.customer.common.ui.composables.product.buttons

import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.pelnevan.customer.common.DrawableIds
import com.pelnevan.customer.common.ui.composables.button.AsyncActionIconButton

@Composable
fun ProductAddToCartIconButton(
    isLoading: Boolean?,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true,
    tint: Color = LocalContentColor.current,
    onToggle: () -> Unit
) {
    // Toggled is fixed to true and both icon slots get the same drawable, so the icon never
    // depends on toggle state.
    AsyncActionIconButton(
        toggled = true,
        uncheckedIconRes = DrawableIds.addToCart,
        checkedIconRes = DrawableIds.addToCart,
        modifier = modifier,
        loading = isLoading,
        enabled = isEnabled,
        tint = tint,
        onToggle = onToggle,
    )
}
