/*
 * Assembles a SwipeToBuyRepository from eight Koin-resolved dependencies: the address book,
 * delivery, credit card, payment mode, order, user and config repositories, plus the ApiManager.
 */
package com.pelnevan.customer.common.di

import com.gartetra.asw.consumer2.network.network.ApiManager
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.address.AddressBookRepository
import com.pelnevan.customer.common.data.order.OrderRepository
import com.pelnevan.customer.common.data.purchase.card.CreditCardRepository
import com.pelnevan.customer.common.data.purchase.delivery.DeliveryRepository
import com.pelnevan.customer.common.data.purchase.payment.PaymentModeRepository
import com.pelnevan.customer.common.data.purchase.swipetobuy.SwipeToBuyRepository
import com.pelnevan.customer.common.data.user.UserRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SwipeToBuyRepositoryDefinition : (Scope, ParametersHolder) -> SwipeToBuyRepository {
    /**
     * Arguments are positional and must follow the constructor's order; each get runs left to
     * right, and Koin throws on the first type it cannot resolve, before the repository is built.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = SwipeToBuyRepository(
        scope.get<AddressBookRepository>(),
        scope.get<DeliveryRepository>(),
        scope.get<CreditCardRepository>(),
        scope.get<PaymentModeRepository>(),
        scope.get<ApiManager>(),
        scope.get<ConfigRepository>(),
        scope.get<OrderRepository>(),
        scope.get<UserRepository>()
    )
}
