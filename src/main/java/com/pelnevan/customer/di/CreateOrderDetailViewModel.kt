package com.pelnevan.customer.di

import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.egiftcard.EGiftCardRepository
import com.pelnevan.customer.common.data.order.OrderHistoryRepository
import com.pelnevan.customer.ui.tab.account.orderdetails.data.OrderDetailViewModel
import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.a
import org.koin.core.scope.Scope

internal object CreateOrderDetailViewModel : Function2<Scope, a, OrderDetailViewModel> {
    fun createOrderDetailViewModel(viewModel: Scope, it: a): OrderDetailViewModel {
        // The order's String parameter is looked up by type and must be present
        val orderId = it.b<String>(String::class)
            ?: throw DefinitionParameterException("No value found for type '" + org.koin.ext.a.a(String::class) + "'")
        // orderId must stay the first constructor argument, ahead of the three repositories.
        return OrderDetailViewModel(orderId, viewModel.b(OrderHistoryRepository::class, null, null), viewModel.b(ConfigRepository::class, null, null), viewModel.b(EGiftCardRepository::class, null, null))
    }

    override fun invoke(scope: Scope, parameters: a): OrderDetailViewModel {
        return createOrderDetailViewModel(scope, parameters)
    }
}
