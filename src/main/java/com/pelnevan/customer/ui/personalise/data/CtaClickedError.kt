/*
 * Replaces the screen status with an error status built from the thrown failure.
 */
package com.pelnevan.customer.ui.personalise.data

import uistate.toErrorStatus

private suspend fun PersonaliseViewModel.ctaClickedError(error: Throwable) {
    updateState { copy(status = error.toErrorStatus()) }
}
