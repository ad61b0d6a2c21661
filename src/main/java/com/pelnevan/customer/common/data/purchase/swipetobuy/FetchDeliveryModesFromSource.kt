package com.pelnevan.customer.common.data.purchase.swipetobuy

import com.pelnevan.customer.common.entities.sorce.Source

/**
 * Delivery modes come straight from the delivery repository for this source.
 */
private suspend fun SwipeToBuyRepository.fetchDeliveryModesFromSource(source: Source) =
    deliveryRepository.fetchBySource(source)
