/*
 * Models delivery states as a sealed hierarchy whose only case is Idle.
 */
package com.pelnevan.customer.ui.tab.cart.delivery

sealed class DeliveryState {
    object Idle : DeliveryState()

}
