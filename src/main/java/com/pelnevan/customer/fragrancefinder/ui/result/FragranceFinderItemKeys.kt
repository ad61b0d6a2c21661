/*
 * Builds a key lookup for a lazy list that passes each indexed pair to
 * FragranceFinderItemKeyDefault, which returns null for every item.
 */
package com.pelnevan.customer.fragrancefinder.ui.result

import model.FragranceFinderProductItem
import uistate.FragranceFinderUiState

object FragranceFinderItemKeys {
    operator fun invoke(items: List<Pair<FragranceFinderProductItem, FragranceFinderUiState?>>): (Int) -> Any? {
        return {
            FragranceFinderItemKeyDefault(items[it])
        }
    }
}
