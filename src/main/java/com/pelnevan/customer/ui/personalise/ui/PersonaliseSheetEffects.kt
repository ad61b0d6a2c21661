package com.pelnevan.customer.ui.personalise.ui

import androidx.compose.material3.Y_2
import androidx.navigation.d_2
import com.pelnevan.customer.common.ext.launchSafely
import com.pelnevan.customer.ui.personalise.data.PersonaliseViewModel
import gj.Back
import gj.HideSheet
import gj.OpenCart
import gj.OpenCheckout
import jj.CartRoute
import jj.CheckoutRoute
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import n8.p3_2

// Reacts to the one-off effects the view model emits while the sheet is shown.
private suspend fun collectPersonaliseEffects(
    viewModel: PersonaliseViewModel,
    scope: CoroutineScope,
    navController: d_2,
    modalBottomSheetState: Y_2,
    onDismissRequest: () -> Unit,
) = p3_2.c(viewModel.savedStateHandle, "personalise_flow").onEach {
    // Navigation effects run inline on the collector; only HideSheet is launched separately.
    when (it) {
        // The sheet is hidden first, then the dismiss callback runs.
        HideSheet -> scope.launchSafely {
            // Launched in scope, so collection goes on while d() suspends.
            modalBottomSheetState.d()
            onDismissRequest()
        }

        OpenCart -> navController.s(CartRoute)
        Back -> navController.u()
        OpenCheckout -> navController.s(CheckoutRoute)
    }
}.collect()
