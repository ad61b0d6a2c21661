/*
 * Actions for guest purchase: two fixed on/off commands and one that carries the value to set.
 */
package com.pelnevan.customer.reception.ui.shared.data

sealed class GuestOperationAction {
     object EnableGuestPurchase : GuestOperationAction()
     object DisableGuestPurchase : GuestOperationAction()
     data class SetGustPurchaseFlag(val flag: Boolean) : GuestOperationAction()
}
