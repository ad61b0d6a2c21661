/*
 * Sends SearchEvent.Refresh to viewModel only when event.a() equals RESUMED and isActive is true;
 * otherwise collect returns without any effect.
 */
package com.pelnevan.customer.common.ui.screens.search.product.ui

import androidx.lifecycle.Lifecycle
import com.pelnevan.customer.common.ui.screens.search.product.data.ProductSearchRepository
import search.SearchEvent

internal class SearchResumeCollector(
    private val event: Lifecycle.Event,
    private val isActive: Boolean,
    private val viewModel: ProductSearchRepository
) {
    suspend fun collect() {
        if (event.a() == Lifecycle.State.RESUMED && isActive) {
            viewModel.onEvent(SearchEvent.Refresh)
        }
    }
    }
