package com.pelnevan.customer.ui.scent.data

import com.gartetra.asw.consumer2.network.services.FieldsRequested
import com.gartetra.aswatson.fragrancefinder.network.model.FragranceDetail

/**
 * A suspending function to get the products matching the merchant gids of a list of fragrance details.
 */
suspend fun ScentDataSource.scentProfileProducts(
    fragranceDetails: ArrayList<FragranceDetail>,
) = productRepository.getProductsByGids(
    fragranceDetails.map { it.merchantFragranceDetails.gid },
    FieldsRequested.DEFAULT,
)
