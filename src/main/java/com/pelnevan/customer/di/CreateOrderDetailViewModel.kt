/*
 * Creates an OrderDetailViewModel whose order identifier is the String found among the call-site
 * parameters, plus three repositories from the Koin scope. The String is found by type rather than
 * by index, so its position in the parameter list does not matter.
 */
package com.pelnevan.customer.di

import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.egiftcard.EGiftCardRepository
import com.pelnevan.customer.common.data.order.OrderHistoryRepository
import com.pelnevan.customer.ui.tab.account.orderdetails.data.OrderDetailViewModel
import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.ext.getFullName

internal object CreateOrderDetailViewModel : Function2<Scope, ParametersHolder, OrderDetailViewModel> {
    /**
     * If no String parameter was passed, the elvis branch throws DefinitionParameterException
     * before any repository is resolved.
     */
    fun createOrderDetailViewModel(scope: Scope, parameters: ParametersHolder): OrderDetailViewModel {
        // The order's String parameter is looked up by type and must be present
        val orderId = parameters.getOrNull<String>(String::class)
            ?: throw DefinitionParameterException("No value found for type '" + String::class.getFullName() + "'")
        // For example, parametersOf("A1") gives orderId "A1", after which OrderHistoryRepository,
        // ConfigRepository and EGiftCardRepository are resolved in that order.
        return OrderDetailViewModel(orderId, scope.get(OrderHistoryRepository::class, null, null), scope.get(ConfigRepository::class, null, null), scope.get(EGiftCardRepository::class, null, null))
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): OrderDetailViewModel {
        return createOrderDetailViewModel(scope, parameters)
    }
}
