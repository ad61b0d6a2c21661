/*
 * Shows the delivery screen's app bar content: a back button that calls onBack.
 */
package com.pelnevan.customer.ui.tab.cart.delivery

import androidx.compose.runtime.Composable
import com.pelnevan.customer.common.ui.composables.BackNavigationIconButton

@Composable
internal fun DeliveryAppBarContent(onBack: () -> Unit) {
    BackNavigationIconButton(onBack)
}
