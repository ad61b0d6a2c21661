/*
 * Turns a failed load into a screen-level error on the details state, with a retry that dispatches
 * the get-data action again using the same login flag.
 */
package com.pelnevan.customer.ui.tab.products.pdp.data

import com.pelnevan.customer.common.domain.datatypes.failure
import com.pelnevan.customer.common.entities.error.UIError

class GetDataErrorCoroutine(
    private val error: Throwable,
    private val model: ProductDetailsViewModel,
    private val isUserLogged: Boolean,
) {

    operator fun invoke(state: ProductDetailsUIState): ProductDetailsUIState {
        return state.copy(
            error = error.failure(presentation = UIError.Presentation.Screen) {
                model.dispatch(
                    DISPATCH_ACTION_GET_DATA(isUserLogged)
                )
            }
        )
    }
}
