/*
 * Returns a copy of the state that records the given AlternativesClicked action in
 * swogoAlternativeClicked.
 */
package com.pelnevan.customer.ui.tab.products.pdp.data

import com.gartetra.swogo.ui.utils.CartAction

private fun ProductDetailsUIState.swogoAlternativesClicked(alternativesClicked: CartAction.AlternativesClicked) = copy(
    swogoAlternativeClicked = alternativesClicked
)
