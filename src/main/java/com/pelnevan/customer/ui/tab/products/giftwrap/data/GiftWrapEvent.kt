/*
 * Lists the gift-wrap user actions: dismiss, submit, clear, choosing an option by a nullable code,
 * and editing the message.
 */
package com.pelnevan.customer.ui.tab.products.giftwrap.data

sealed class GiftWrapEvent {
    object Dismiss : GiftWrapEvent()
    object Submit : GiftWrapEvent()
    object Clear : GiftWrapEvent()
    data class SelectOption(val code: String?) : GiftWrapEvent()
    data class SetMessage(val message: String) : GiftWrapEvent()
}
