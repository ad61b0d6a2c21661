package com.pelnevan.customer.ui.tab.home.data

import com.gartetra.aswgandalf.model.GandalfInsiderComponent

/**
 * The component's campaignId is passed straight to fetchProduct as the lookup key.
 */
private suspend fun HomeViewModel.fetchInsiderProducts(component: GandalfInsiderComponent) =
    productRepository.fetchProduct(component.campaignId)
