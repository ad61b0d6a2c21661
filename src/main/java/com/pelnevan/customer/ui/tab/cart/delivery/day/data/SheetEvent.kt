/*
 * A sheet event type whose only case is Initial.
 */
package com.pelnevan.customer.ui.tab.cart.delivery.day.data

sealed class SheetEvent {
    object Initial : SheetEvent()
}
