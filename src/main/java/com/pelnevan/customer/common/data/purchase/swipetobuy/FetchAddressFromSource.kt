package com.pelnevan.customer.common.data.purchase.swipetobuy

import com.pelnevan.customer.common.entities.sorce.Source

/**
 * Resolving the address is left entirely to the address book repository.
 */
private suspend fun SwipeToBuyRepository.fetchAddressFromSource(source: Source) =
    addressBookRepository.resolveAddress(source)
