package com.pelnevan.customer.ui.scent.data

import com.gartetra.aswatson.fragrancefinder.network.model.ResponseFragranceDiscovery

import com.gartetra.asw.consumer2.network.model.beautyProfile.BeautyProfileFF

import com.pelnevan.customer.common.ext.withSafeScope

import kotlinx.coroutines.Deferred

/**
 * A suspending function to get a ResponseFragranceDiscovery item for the awaited BeautyProfileFF, run inside
 * withSafeScope.
 */
suspend fun ScentDataSource.scentProfileDetail(deferred: Deferred<BeautyProfileFF?>): ResponseFragranceDiscovery? =
    withSafeScope {
        // A failed deferred rethrows on await inside withSafeScope, and a null profile returns
        // null without any discovery request.
        scentProfileDetailDiscovery(deferred)
    }
