/*
 * Closed set of registration actions: initialize, restore from a SavedStateHandle, reset, or run a
 * wrapped FormAction, so exhaustive when-expressions must handle all four.
 */
package com.pelnevan.customer.reception.ui.registration.data

import androidx.lifecycle.SavedStateHandle
import com.pelnevan.customer.common.ui.forms.action.FormAction

sealed interface RegistrationAction {
    object Initialize : RegistrationAction
    data class RestoreData(val savedStateHandle: SavedStateHandle): RegistrationAction
    object Reset : RegistrationAction
    data class ExecuteFromAction(val formAction: FormAction) : RegistrationAction
}
