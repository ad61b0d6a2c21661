package com.pelnevan.customer.ui.scent.data

/**
 * A suspending function to get the user's fragrance profile.
 */
suspend fun ScentDataSource.scentProfile() = fragranceRepository.getProfile()
