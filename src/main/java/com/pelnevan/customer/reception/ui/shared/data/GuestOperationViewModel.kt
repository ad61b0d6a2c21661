/*
 * Holds the guest-purchase state as a StateFlow that screens observe and changes it only through
 * dispatched actions. Each action resolves to a boolean written into the state by copy.
 */
package com.pelnevan.customer.reception.ui.shared.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelnevan.customer.common.ext.launchSafe
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class GuestOperationViewModel : ViewModel() {

    /**
     * The only writable copy of the state; outside code reads the read-only view exposed as state.
     */
    private val mutableState = MutableStateFlow(GuestOperationUIState())
    val state = mutableState.asStateFlow()

    fun dispatch(action: GuestOperationAction) {
        // The update runs inside viewModelScope through launchSafe, so the work is tied to this
        // ViewModel's lifetime.
        viewModelScope.launchSafe {
            // A new subclass of GuestOperationAction needs its own branch here before dispatching
            // it changes anything.
            when (action) {
                is GuestOperationAction.SetGustPurchaseFlag ->
                    mutableState.update { it.copy(guestPurchaseEnable = action.flag) }
                GuestOperationAction.EnableGuestPurchase ->
                    mutableState.update { it.copy(guestPurchaseEnable = true) }


                GuestOperationAction.DisableGuestPurchase ->
                    mutableState.update { it.copy(guestPurchaseEnable = false) }
            }
        }
    }
}
