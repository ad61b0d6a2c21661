/*
 * UI state holding whether guest purchase is on, off by default.
 */
package com.pelnevan.customer.reception.ui.shared.data

data class GuestOperationUIState(
    val guestPurchaseEnable: Boolean = false,
)
