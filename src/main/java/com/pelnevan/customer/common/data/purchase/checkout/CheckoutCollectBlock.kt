/*
 * Watches commerce sessions and clears checkout updates with null whenever a closed session
 * arrives.
 */
package com.pelnevan.customer.common.data.purchase.checkout

import flowutils.tagged
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

internal class CheckoutCollectBlock(private val repository: CheckoutRepository) {
    suspend operator fun invoke() {
        // Suspends while the session flow runs; collect only drives onEach.
        repository.commerceSessionProvider
            .commerceSessions
            .tagged("checkout")
            .onEach(CheckoutCollectFilter(repository)::invoke)
            .collect()
    }
}
