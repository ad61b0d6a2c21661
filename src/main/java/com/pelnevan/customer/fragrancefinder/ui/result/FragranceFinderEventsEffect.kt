/*
 * Collects the view model's event flow and ignores every event except add-to-bag. For add-to-bag,
 * it tracks an add-to-cart of quantity one, shows a snackbar with the given text, and then writes
 * Handled back.
 */
package com.pelnevan.customer.fragrancefinder.ui.result

import androidx.compose.material3.SnackbarHostState
import com.pelnevan.customer.common.analytics.Analytics
import com.pelnevan.customer.common.entities.list.ListId
import com.pelnevan.customer.fragrancefinder.module.FragranceFinderViewModel
import kotlinx.coroutines.flow.collectLatest
import shared.productAddToCart
import events.FragranceFinderEvent

suspend fun FragranceFinderEventsEffect(
    snackbarHostState: SnackbarHostState,
    module: FragranceFinderViewModel,
    messageText: String
) {
    // With collectLatest, a newer event cancels the block still running for an older one,
    // including a snackbar that is still waiting.
    module.state.events.collectLatest {
        when (it) {
            is FragranceFinderEvent.AddToBag -> {
                Analytics.track(productAddToCart(it.product, 1, null, ListId.FragranceFinder))
                snackbarHostState.showSnackbar(messageText)
                // This runs only after the snackbar is gone, because showSnackbar suspends until
                // it is dismissed.
                module.state.mutableEvents.value = FragranceFinderEvent.Handled
            }

            else -> Unit
        }
    }
}
