package com.pelnevan.customer.di

import com.pelnevan.customer.common.data.form.FormRepository
import com.pelnevan.customer.common.data.product.ProductsRepository
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.data.purchase.wrap.GiftWrapRepository
import com.pelnevan.customer.ui.tab.products.giftwrap.data.GiftWrapViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The Function2 supertype lets this object be passed wherever a (Scope, ParametersHolder) -> GiftWrapViewModel
 * function is expected.
 */
internal object CreateGiftWrapViewModel : Function2<Scope, ParametersHolder, GiftWrapViewModel> {
    fun createGiftWrapViewModel(single: Scope, giftwrapSet: ParametersHolder): GiftWrapViewModel {
        // The calls with 0 to 3 fill the first four constructor arguments in that order, ahead of
        // the four repositories; reordering either breaks the match.
        return GiftWrapViewModel(giftwrapSet.get(0), giftwrapSet.get(1), giftwrapSet.get(2), giftwrapSet.get(3), single.get(ProductsRepository::class, null, null), single.get(CartRepository::class, null, null), single.get(FormRepository::class, null, null), single.get(GiftWrapRepository::class, null, null))
    }

    /**
     * invoke only forwards, so the named method and the function call always build the view model
     * the same way.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GiftWrapViewModel {
        return createGiftWrapViewModel(scope, parameters)
    }
}
