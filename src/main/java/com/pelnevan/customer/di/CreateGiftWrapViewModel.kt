package com.pelnevan.customer.di

import com.pelnevan.customer.common.data.form.FormRepository
import com.pelnevan.customer.common.data.product.ProductsRepository
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.data.purchase.wrap.GiftWrapRepository
import com.pelnevan.customer.ui.tab.products.giftwrap.data.GiftWrapViewModel
import org.koin.core.parameter.a
import org.koin.core.scope.Scope

/**
 * The Function2 supertype lets this object be passed wherever a (Scope, a) -> GiftWrapViewModel
 * function is expected.
 */
internal object CreateGiftWrapViewModel : Function2<Scope, a, GiftWrapViewModel> {
    fun createGiftWrapViewModel(single: Scope, giftwrapSet: a): GiftWrapViewModel {
        // The calls with 0 to 3 fill the first four constructor arguments in that order, ahead of
        // the four repositories; reordering either breaks the match.
        return GiftWrapViewModel(giftwrapSet.a(0), giftwrapSet.a(1), giftwrapSet.a(2), giftwrapSet.a(3), single.b(ProductsRepository::class, null, null), single.b(CartRepository::class, null, null), single.b(FormRepository::class, null, null), single.b(GiftWrapRepository::class, null, null))
    }

    /**
     * invoke only forwards, so the named method and the function call always build the view model
     * the same way.
     */
    override fun invoke(scope: Scope, parameters: a): GiftWrapViewModel {
        return createGiftWrapViewModel(scope, parameters)
    }
}
