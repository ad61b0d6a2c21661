/*
 * Returns the first nearest-store value emitted, or null if the flow completes empty.
 */
package com.pelnevan.customer.ui.tab.home.data

import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.take

private suspend fun HomeViewModel.nearestStoreFirstValue() = storeRepository.observeNearestStore().take(1).firstOrNull()
