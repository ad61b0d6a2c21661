/*
 * Maps a list index to keyLambda applied to the suggestion at that index; an out-of-range index
 * throws.
 */
package com.pelnevan.customer.ui.tab.cart.delivery.validation.ui

import com.gartetra.asw.consumer2.network.model.experian.ExperianAddressValidationSuggestion

private fun suggestionItemType(
    keyLambda: (Any) -> Any?,
    suggestions: List<ExperianAddressValidationSuggestion>,
): (Int) -> Any? =
    { index ->
        keyLambda(suggestions[index])
    }
