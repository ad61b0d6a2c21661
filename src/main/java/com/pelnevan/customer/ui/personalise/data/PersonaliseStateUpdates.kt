/*
 * Builds replacement PersonaliseState values, each derived from the receiver state; dispatch emits
 * dismissErrorsState and getDataErrorState.
 */
package com.pelnevan.customer.ui.personalise.data

import callbacks.RetryAction
import com.gartetra.asw.consumer2.network.model.order.OrderEntry
import com.gartetra.asw.consumer2.network.model.product.Product
import loadstate.Idle
import loadstate.failureOf
import personalise.PersonaliseState

// Keeps only the current source and resets everything else.
internal fun PersonaliseState.dismissState(): PersonaliseState {
   return PersonaliseState(source)
}

/**
 * Clearing errors here only resets consents to Idle; copy keeps source and every other field.
 */
internal fun PersonaliseState.dismissErrorsState(): PersonaliseState {
   return copy(consents = Idle)
}

internal fun PersonaliseState.getDataErrorState(
   error: Throwable,
   viewModel: PersonaliseViewModel,
   product: Product?,
   orderEntry: OrderEntry?
): PersonaliseState {
   // The failure keeps the same product and entry in its RetryAction, so a retry repeats the same
   // load.
   return copy(
      source = failureOf(error, null, RetryAction(viewModel, product, orderEntry, 20), 1)
   )
}
