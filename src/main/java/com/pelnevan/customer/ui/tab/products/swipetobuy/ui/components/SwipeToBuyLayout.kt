/*
 * Builds a swipe-to-buy screen: a title bar with an optional close action, a divider, and an area
 * that renders the async state through AsyncUI. Once data is loaded, only its SwipeToBuy value is
 * passed to the caller's content lambda. The overlay is drawn last inside the outer Box, so it
 * sits above the whole column.
 */
package com.pelnevan.customer.ui.tab.products.swipetobuy.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.entities.purchase.swipetobuy.SwipeToBuy
import com.pelnevan.customer.common.ui.composables.async.AsyncUI
import com.pelnevan.customer.ui.tab.products.swipetobuy.data.SwipeToBuyData

@Composable
fun SwipeToBuyLayout(
    title: String,
    swipeToBuy: UiState<SwipeToBuyData>,
    onErrorDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    onClose: (() -> Unit)? = null,
    overlay: @Composable BoxScope.() -> Unit = {},
    content: @Composable (SwipeToBuy) -> Unit
) {
    // The outer Box paints the screen background and lets the overlay stack over the column.
    Box(
        modifier = modifier
            .background(MaterialTheme.colorScheme.background)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            SwipeToBuyTitle(
                title = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.surface),
                onClose = onClose
            )

            HorizontalDivider()

            // weight(1f) gives this area all the height left under the title and divider, so the
            // full-size column has no gap at the bottom. onErrorDismissRequest is passed to
            // AsyncUI as its dismiss callback.
            AsyncUI(
                swipeToBuy,
                onDismissRequest = onErrorDismissRequest,
                modifier = Modifier.weight(1f)
            ) {
                // content receives just the swipeToBuy field of the loaded SwipeToBuyData, not the
                // whole data object.
                content(it.swipeToBuy)
            }
        }

        // This is emitted after the Column, so it draws on top of it. The default empty lambda
        // draws nothing.
        overlay()
    }
}
