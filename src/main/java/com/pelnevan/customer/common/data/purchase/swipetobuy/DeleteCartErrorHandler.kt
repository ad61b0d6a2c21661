package com.pelnevan.customer.common.data.purchase.swipetobuy

/**
 * Receives the error and does nothing with it; nothing is logged or rethrown.
 */
internal fun SwipeToBuyRepository.handleDeleteCartError(e: Throwable) {
    // A failed remote cart deletion is ignored.
}
