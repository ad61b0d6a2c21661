/*
 * Returns a copy of the state with the throwable, wrapped by failure(), as asyncAction, and
 * stockNotificationRequested left as it was.
 */
package com.pelnevan.customer.ui.tab.products.pdp.data

import com.pelnevan.customer.common.domain.datatypes.failure

private fun ProductDetailsUIState.setStockNotificationFailure(throwable: Throwable) = copy(asyncAction = throwable.failure())
