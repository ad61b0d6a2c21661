/*
 * Defines two fixed composable lambdas for the payment selection step. One is an app bar label;
 * the other renders the payment screen with preview state.
 */
package com.pelnevan.customer.ui.tab.cart.payment.selection.ui

import androidx.compose.foundation.layout.o0
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.ui.composables.AppBarTextLabel
import com.pelnevan.customer.ui.tab.cart.payment.selection.data.CartPaymentUIState

internal object ComposableSingletons {
    /**
     * The step title string gets 2 and 2 as its format arguments.
     */
    val appBarLambda: @Composable o0.() -> Unit = {
        AppBarTextLabel(stringResource(ResourceIds.cartStepTitle, 2, 2))
    }

    // Payment screen with a preview state and no-op callbacks
    val paymentScreenLambda: @Composable () -> Unit = {
        CartPaymentScreen(
            CartPaymentUIState.preview(),
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {}
        )
    }
}
