/*
 * Records a failed cart fetch in cartState, then rethrows the same exception, so callers still
 * fail while observers see the updated state.
 */
package com.pelnevan.customer.common.data.purchase.cart

import com.pelnevan.customer.common.domain.datatypes.failure
import com.pelnevan.customer.common.domain.datatypes.success
import com.pelnevan.customer.common.ext.isCancellation
import kotlinx.coroutines.flow.update

internal fun CartRepository.onFetchCartError(ex: Throwable): Nothing {
    // RESET STATE
    cartState.update { state ->
        if (ex.isCancellation) {
            // IN CASE OF CANCELLATION WE RESTORE THE LAST KNOWN SUCCESS
            cartState.value.valueOrNull()?.let { success(it) } ?: cartState.value
        } else {
            // Failure keeps the last cart value, if any, alongside the error.
            ex.failure(state.valueOrNull())
        }
    }
    throw ex
}
