/*
 * Collects the flow that screenEvents returns for "address_search" on the repository's analytics
 * and hands each emitted event to one AddressSelectedHandler. collect suspends until that flow
 * completes, so the handler lives for the whole collection.
 */
package com.pelnevan.customer.common.ui.screens.search.address.ui

import androidx.navigation.b
import com.pelnevan.customer.common.ui.screens.search.address.data.AddressSearchRepository
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import results.screenEvents

internal class AddressSearchCollector(
    private val repository: AddressSearchRepository,
    private val backStackEntryProvider: () -> b?,
    private val onDone: () -> Unit
) {
    suspend fun collect() {
        val selectedHandler = AddressSelectedHandler(backStackEntryProvider, onDone)
        repository.analytics
            .screenEvents("address_search")
            .onEach {
                selectedHandler.handle(it)
            }
            .collect()
    }
    }
