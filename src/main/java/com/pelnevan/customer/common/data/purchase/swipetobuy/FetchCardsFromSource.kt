package com.pelnevan.customer.common.data.purchase.swipetobuy

import com.pelnevan.customer.common.entities.sorce.Source

/**
 * Returns whatever the card repository gives for this source, unfiltered.
 */
private suspend fun SwipeToBuyRepository.fetchCardsFromSource(
    source: Source
) = creditCardRepository.fetchCardsForSource(source)
