package com.pelnevan.customer.di

import com.pelnevan.customer.common.data.egiftcard.EGiftCardRepository
import com.pelnevan.customer.common.data.form.FormRepository
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.ui.tab.cart.giftcards.data.CartEGiftCardsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Expects the selected gift card number as caller parameter 0. The other dependencies come from the scope.
 */
internal object CartEGiftCardsViewModelDefinition : (Scope, ParametersHolder) -> CartEGiftCardsViewModel {
  override fun invoke(scope: Scope, parameters: ParametersHolder): CartEGiftCardsViewModel {
    // Index 0 is read positionally, so the number must come first when several parameters are passed.
    // An empty parameter list breaks creation.
    return CartEGiftCardsViewModel(
        selectedGiftCardNumber = parameters[0],
        formRepository = scope.get(FormRepository::class, null, null),
        cartRepository = scope.get(CartRepository::class, null, null),
        eGiftCardRepository = scope.get(EGiftCardRepository::class, null, null)
    )
  }
}
