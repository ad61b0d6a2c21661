package com.pelnevan.customer.di

import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.form.FormRepository
import com.pelnevan.customer.common.data.product.ProductsRepository
import com.pelnevan.customer.common.ui.composables.egiftcard.update.data.EGiftCardUpdateViewModel
import org.koin.core.parameter.a
import org.koin.core.scope.Scope

internal object CreateEGiftCardUpdateViewModel : Function2<Scope, a, EGiftCardUpdateViewModel> {
    fun createEGiftCardUpdateViewModel(single: Scope, it: a): EGiftCardUpdateViewModel {
        // Positions 0 to 2 fill the first three arguments; only form, products and config follow,
        // with no cart repository, unlike the detail factory.
        return EGiftCardUpdateViewModel(it.a(0), it.a(1), it.a(2), single.b(FormRepository::class, null, null), single.b(ProductsRepository::class, null, null), single.b(ConfigRepository::class, null, null))
    }

    override fun invoke(scope: Scope, parameters: a): EGiftCardUpdateViewModel {
        return createEGiftCardUpdateViewModel(scope, parameters)
    }
}
