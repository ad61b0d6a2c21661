/*
 * Copies the state with step and stepInput cleared to null.
 */
package com.pelnevan.customer.ui.personalise.data

import personalise.PersonaliseState

private fun resetStateForBack(state: PersonaliseState): PersonaliseState =
    state.copy(step = null, stepInput = null)
