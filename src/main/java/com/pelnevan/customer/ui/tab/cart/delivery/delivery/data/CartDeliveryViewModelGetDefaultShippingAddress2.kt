/*
 * Fetches the default shipping address through the view model's request wrapper.
 */
package com.pelnevan.customer.ui.tab.cart.delivery.delivery.data

import usecase.FragranceFinderUseCase

internal suspend fun CartDeliveryViewModel.getDefaultShippingAddress() = request {
    addressRepository.getDefaultShippingAddress(FragranceFinderUseCase)
}
