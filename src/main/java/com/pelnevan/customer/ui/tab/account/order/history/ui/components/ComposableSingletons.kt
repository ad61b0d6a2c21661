/*
 * Keeps composable lambdas as fields of a single object, so each lazy-list spinner slot and the
 * preview reuse the same lambda instances. This avoids building new lambdas on every composition,
 * and the preview wires mock paging data into OrderHistoryList with a no-op click handler.
 */
package com.pelnevan.customer.ui.tab.account.order.history.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pelnevan.customer.common.entities.list.lazyPagingItems
import com.pelnevan.customer.common.entities.mock.MockData
import com.pelnevan.customer.common.entities.purchase.mock.createOrder

internal object ComposableSingletons {
    /**
     * Modifier order matters: size fixes the outer box at 36dp first, and the 16dp padding is then
     * taken from inside that box.
     */
    val progressItemLambda: @Composable LazyItemScope.() -> Unit = {
        CircularProgressIndicator(
            modifier = Modifier.size(36.dp).padding(16.dp),
        )
    }
    /**
     * Builds the same spinner as progressItemLambda, with identical modifiers.
     */
    val loadingItemLambda: @Composable LazyItemScope.() -> Unit = {
        CircularProgressIndicator(
            modifier = Modifier.size(36.dp).padding(16.dp),
        )
    }

    // Preview content: a list of three mock orders.
    val previewListLambda: @Composable () -> Unit = {
        OrderHistoryList(
            items = MockData.lazyPagingItems(List(3) { MockData.createOrder() }),
            onOrderDetailsClick = { },
        )
    }
}
