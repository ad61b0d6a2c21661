package com.pelnevan.customer.ui.tab.cart.payment.selection.data

import com.pelnevan.customer.common.entities.sorce.DataSource

/**
 * Returns whatever resolveAddress yields for DataSource.Success, unchanged, to the caller.
 */
internal class SetBillingSameAsDeliverySuspendLambda(val viewModel: CartPaymentViewModel) : suspend () -> Any? {
    override suspend fun invoke(): Any? =
        viewModel.addressBookRepository.resolveAddress(DataSource.Success)
}
