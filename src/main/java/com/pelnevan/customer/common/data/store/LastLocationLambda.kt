package com.pelnevan.customer.common.data.store

// Asks the repository's location source for the last known location.
internal class LastLocationLambda(private val repository: AbstractStoreRepository) {
    /**
     * The invoke operator lets callers use an instance like a function call.
     */
    suspend operator fun invoke() =
        repository.lastLocationSource.getLastLocation()
}
