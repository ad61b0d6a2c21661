/*
 * Defines a closed set of three events: idle, an info message to show, or an update carrying
 * untyped parameters.
 */
package com.pelnevan.customer.common.ui.composables.egiftcard.update.data

sealed class EGiftCardUpdateEvent2{
    object Idle: EGiftCardUpdateEvent2()
    data class ShowInfo(val message: String): EGiftCardUpdateEvent2()
    data class UpdateEGiftCard(val parameters: Map<*,*>): EGiftCardUpdateEvent2()
}
