/*
 * Sets isEngravingEnabled only when isEnabled holds and the product's engravingEnabled is true; a
 * null product yields false.
 */
package com.pelnevan.customer.ui.personalise.data

import personalise.PersonaliseState
import personalise.ProductState

private fun checkEngravingEnabledState(state: PersonaliseState, productState: ProductState, isEnabled: Boolean): PersonaliseState =
    state.copy(isEngravingEnabled = isEnabled && productState.product?.engravingEnabled == true)
