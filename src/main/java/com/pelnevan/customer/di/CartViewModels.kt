/*
 * Registers the cart tab's ViewModel factories with Koin. Each block runs when a ViewModel of its
 * type has to be created. Some blocks call a constructor directly and fill every argument with
 * get<T>() from the current scope. The rest hand the scope (this) and the caller's
 * ParametersHolder (it) to a definition function or object. Only the checkout form block reads a
 * caller parameter itself; the others either need none or leave reading them to their definition.
 */
package com.pelnevan.customer.di

import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.address.AddressBookRepository
import com.pelnevan.customer.common.data.analytics.AnalyticsRepository
import com.pelnevan.customer.common.data.deeplink.DeepLinkRepository
import com.pelnevan.customer.common.data.engraving.EngravingRepository
import com.pelnevan.customer.common.data.product.ProductRepository
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.data.purchase.delivery.DeliveryRepository
import com.pelnevan.customer.common.data.purchase.wrap.GiftWrapRepository
import com.pelnevan.customer.common.data.stock.StockRepository
import com.pelnevan.customer.common.data.swogo.SwogoRepository
import com.pelnevan.customer.common.data.taggstar.TaggstarRepository
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.common.data.wishlist.WishlistRepository
import com.pelnevan.customer.ui.tab.cart.cart.data.CartViewModel
import com.pelnevan.customer.ui.tab.cart.delivery.CartDeliveryViewModel
import com.pelnevan.customer.ui.tab.cart.delivery.address.data.AddressSelectionViewModel
import com.pelnevan.customer.ui.tab.cart.delivery.day.data.NamedDayDeliveryViewModel
import com.pelnevan.customer.ui.tab.cart.form.CheckoutFormUseCaseFactory
import com.pelnevan.customer.ui.tab.cart.form.CheckoutFormViewModel
import com.pelnevan.customer.ui.tab.cart.giftcards.data.CartEGiftCardsViewModel
import com.pelnevan.customer.ui.tab.cart.payment.confirmation.data.CartOrderConfirmationViewModel
import com.pelnevan.customer.ui.tab.cart.payment.klarna.data.CartPaymentKlarnaViewModel
import com.pelnevan.customer.ui.tab.cart.payment.selection.data.CartPaymentViewModel
import com.pelnevan.customer.ui.tab.cart.payment.web.data.CartPaymentWebViewViewModel
import com.pelnevan.customer.ui.tab.cart.referral.code.data.ReferralCodeViewModel
import com.pelnevan.customer.ui.tab.cart.referral.share.data.ReferralShareViewModel
import com.pelnevan.customer.ui.tab.cart.delivery.CollectionPointDetailsViewModel
import com.pelnevan.customer.ui.tab.cart.delivery.CollectionPointEntriesRemovalViewModel
import com.pelnevan.customer.ui.tab.cart.delivery.CollectionPointFinderViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

/**
 * The cart tab's ViewModels, registered by AppViewModelsModuleDeclaration.registerViewModels.
 */
internal fun Module.cartViewModels() {
    // Each delegating block passes the caller's parameters on untouched. Their count, order and
    // types are therefore set by what the screen puts in parametersOf and what the definition
    // expects.
    viewModel<CollectionPointFinderViewModel> { CollectionPointFinderViewModelDefinition(this, it) }

    viewModel<CollectionPointDetailsViewModel> { CollectionPointDetailsViewModelDefinition(this, it) }

    viewModel<CollectionPointEntriesRemovalViewModel> { CollectionPointEntriesRemovalViewModelDefinition(this, it) }

    // Takes nothing from the caller: all twelve arguments are resolved from the scope, so each
    // type must be bound in a loaded module or Koin fails to create the ViewModel. The recommended
    // products come from the ProductRepository binding.
    viewModel<CartViewModel> {
        CartViewModel(
            cartRepository = get<CartRepository>(),
            userRepository = get<UserRepository>(),
            configRepository = get<ConfigRepository>(),
            taggstarRepository = get<TaggstarRepository>(),
            wishlistRepository = get<WishlistRepository>(),
            recommendedProductsProvider = get<ProductRepository>(),
            analyticsRepository = get<AnalyticsRepository>(),
            swogoRepository = get<SwogoRepository>(),
            engravingRepository = get<EngravingRepository>(),
            deepLinkRepository = get<DeepLinkRepository>(),
            giftWrapRepository = get<GiftWrapRepository>(),
            stockRepository = get<StockRepository>(),
        )
    }

    // Built the same way from scope bindings alone: five repositories and no caller parameters.
    viewModel<CartDeliveryViewModel> {
        CartDeliveryViewModel(
            cartRepository = get<CartRepository>(),
            userRepository = get<UserRepository>(),
            addressBookRepository = get<AddressBookRepository>(),
            analyticsRepository = get<AnalyticsRepository>(),
            deliveryRepository = get<DeliveryRepository>(),
        )
    }

    // The route's form name picks the checkout form's use case.
    viewModel<CheckoutFormViewModel> {
        // get() with no type argument resolves the constructor's first parameter type from the
        // scope. it.get() picks, from the caller's parameters, the value whose type createUseCase
        // expects. The factory is also given the scope.
        CheckoutFormViewModel(get(), CheckoutFormUseCaseFactory.createUseCase(this, it.get()))
    }

    viewModel<AddressSelectionViewModel> { AddressSelectionViewModelDefinition(this, it) }

    viewModel<NamedDayDeliveryViewModel> { NamedDayDeliveryViewModelDefinition(this, it) }

    // The payment, Klarna, confirmation and web-view ViewModels follow the same forwarding
    // pattern, each with its own definition.
    viewModel<CartPaymentViewModel> { CartPaymentViewModelDefinition(this, it) }

    viewModel<CartPaymentKlarnaViewModel> { CartPaymentKlarnaViewModelDefinition(this, it) }

    viewModel<CartOrderConfirmationViewModel> { CartOrderConfirmationViewModelDefinition(this, it) }

    viewModel<CartPaymentWebViewViewModel> { CartPaymentWebViewViewModelDefinition(this, it) }

    viewModel<CartEGiftCardsViewModel> { CartEGiftCardsViewModelDefinition(this, it) }

    // These two use Create-named functions instead of Definition ones, with the same (scope,
    // parameters) call shape.
    viewModel<ReferralCodeViewModel> { CreateReferralCodeViewModel(this, it) }

    viewModel<ReferralShareViewModel> { CreateReferralShareData(this, it) }

}
