/*
 * Returns a copy of the state whose charity options are an empty success.
 */
package com.pelnevan.customer.ui.tab.cart.cart.data

import com.pelnevan.customer.common.domain.datatypes.success

internal fun withEmptyCharityOptions(state: CartUIState): CartUIState =
    state.copy(charityOptions = success(emptyList()))
