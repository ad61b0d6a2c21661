/*
 * One-off update events: show an info message, or report a dismissal.
 */
package com.pelnevan.customer.common.ui.composables.egiftcard.update.data

sealed class EGiftCardUpdateEvent {
    data class ShowInfo(val message: String) : EGiftCardUpdateEvent()
    object Dismissed : EGiftCardUpdateEvent()
}
