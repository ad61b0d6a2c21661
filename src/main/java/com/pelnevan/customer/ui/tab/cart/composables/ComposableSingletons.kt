/*
 * Gathers the three order-details tab title lambdas under one nested object. Each property simply
 * points at the top-level lambda of the same tab in this package.
 */
package com.pelnevan.customer.ui.tab.cart.composables

import androidx.compose.runtime.Composable

internal object ComposableSingletons {

    // region OrderDetailsTabs
    internal object OrderDetailsTabsKt {

        val firstTabText: @Composable () -> Unit = orderDetailsFirstTabText

        val secondTabText: @Composable () -> Unit = orderDetailsSecondTabText

        val thirdTabText: @Composable () -> Unit = orderDetailsThirdTabText
    }
    // endregion OrderDetailsTabs
}
