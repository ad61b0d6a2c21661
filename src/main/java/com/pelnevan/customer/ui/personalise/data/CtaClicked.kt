/*
 * Handles a call-to-action click: it marks the status Loading, tracks the click, then edits one
 * cart entry, applies to all entries or adds a new product, and finally sets Idle.
 */
package com.pelnevan.customer.ui.personalise.data

import analytics.CtaClickedEvent
import personalise.CartEntryProduct
import personalise.NewProduct
import productutil.trackingCode
import uistate.Idle
import uistate.Loading

private suspend fun PersonaliseViewModel.ctaClicked() {
    // A disabled CTA returns before any loading state or tracking.
    if (!state.value.cta.enabled) return

    updateState { copy(status = Loading()) }

    val file = state.value.item.getOrNull()
    // The tracking code is an empty string when there is no item or product.
    tracker.track(CtaClickedEvent(file?.product?.let { trackingCode(it) }.orEmpty()))

    when (val item = state.value.item.getOrNull()) {
        is CartEntryProduct -> if (state.value.isApplyToAll) applyToAll(item) else applyToItem(item)
        is NewProduct -> addToCart(item)
        null -> {}
    }

    updateState { copy(status = Idle) }
}
