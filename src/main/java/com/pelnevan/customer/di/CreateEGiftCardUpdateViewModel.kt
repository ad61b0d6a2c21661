package com.pelnevan.customer.di

import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.form.FormRepository
import com.pelnevan.customer.common.data.product.ProductsRepository
import com.pelnevan.customer.common.ui.composables.egiftcard.update.data.EGiftCardUpdateViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CreateEGiftCardUpdateViewModel : Function2<Scope, ParametersHolder, EGiftCardUpdateViewModel> {
    fun createEGiftCardUpdateViewModel(single: Scope, it: ParametersHolder): EGiftCardUpdateViewModel {
        // Positions 0 to 2 fill the first three arguments; only form, products and config follow,
        // with no cart repository, unlike the detail factory.
        return EGiftCardUpdateViewModel(it.get(0), it.get(1), it.get(2), single.get(FormRepository::class, null, null), single.get(ProductsRepository::class, null, null), single.get(ConfigRepository::class, null, null))
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): EGiftCardUpdateViewModel {
        return createEGiftCardUpdateViewModel(scope, parameters)
    }
}
