/*
 * Copies the state with isWrapEnabled set directly from isEnabled, without checking the product.
 */
package com.pelnevan.customer.ui.personalise.data

import personalise.PersonaliseState

private fun checkWrapEnabledState(state: PersonaliseState, isEnabled: Boolean): PersonaliseState = state.copy(isWrapEnabled = isEnabled)
