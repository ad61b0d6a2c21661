/*
 * Holds one shared composable lambda that draws a Divider as a lazy list item, reusable wherever a
 * separator row is needed.
 */
package com.pelnevan.customer.ui.tab.cart.payment.confirmation.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable

internal object ComposableSingletonsCartOrderConfirmationScreenKt {
    // Divider shown as a lazy list item
    val dividerItem: @Composable LazyItemScope.() -> Unit = {
        Divider()
    }
}
