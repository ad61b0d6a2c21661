/*
 * Asks the repository for payment modes with DataSource.Success and returns its result unchanged.
 */
package com.pelnevan.customer.ui.tab.cart.payment.selection.data

import com.pelnevan.customer.common.entities.sorce.DataSource

internal suspend fun CartPaymentViewModel.fetchPaymentModes() =
    paymentModeRepository.getPaymentModes(DataSource.Success)
