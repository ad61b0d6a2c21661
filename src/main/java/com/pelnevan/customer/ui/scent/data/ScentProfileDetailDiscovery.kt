package com.pelnevan.customer.ui.scent.data

import com.gartetra.asw.consumer2.network.model.beautyProfile.BeautyProfileFF
import com.gartetra.aswatson.fragrancefinder.network.model.ResponseFragranceDiscovery

import kotlinx.coroutines.Deferred

/**
 * A suspending function to get a ResponseFragranceDiscovery item for the awaited BeautyProfileFF, or null when there
 * is no profile.
 */
suspend fun ScentDataSource.scentProfileDetailDiscovery(deferred: Deferred<BeautyProfileFF?>) : ResponseFragranceDiscovery? {

    // Suspends until the deferred completes; if it failed, await rethrows that exception here.
    val deferredBeautyProfileFF = deferred.await()
    // No profile means no discovery request is made.
    if (deferredBeautyProfileFF == null) {
        return null
    }

    val ffUserId = deferredBeautyProfileFF
    return fragranceRepository.getDiscovery(ffUserId)
}
