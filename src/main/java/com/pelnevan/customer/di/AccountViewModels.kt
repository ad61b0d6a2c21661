/*
 * Registers the account tab's ViewModels in a Koin module. Most entries pass the definition scope
 * (this) and the parameters the screen supplied (it) to a factory function or object, which then
 * decides what the ViewModel gets. VipRewardsDetailViewModel is built inline, taking its uid from
 * the first parameter and four dependencies from the scope. AccountDeleteViewModel is built by
 * constructor reference. Definitions are lazy: each lambda runs only when its ViewModel is
 * requested, so the order of the entries does not matter.
 */
package com.pelnevan.customer.di

import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.common.manager.ComponentManager
import com.pelnevan.customer.ui.tab.account.addressbook.create.data.NewAddressViewModel
import com.pelnevan.customer.ui.tab.account.addressbook.current.data.AddressBookViewModel
import com.pelnevan.customer.ui.tab.account.contactinfo.ContactInfoViewModel
import com.pelnevan.customer.ui.tab.account.credentials.data.CredentialsChangeViewModel
import com.pelnevan.customer.ui.tab.account.delete.AccountDeleteViewModel
import com.pelnevan.customer.ui.tab.account.egiftcards.data.EGiftCardViewModel
import com.pelnevan.customer.ui.tab.account.favoritebrand.FavoriteBrandViewModel
import com.pelnevan.customer.ui.tab.account.marketingprefs.MarketingPreferencesViewModel
import com.pelnevan.customer.ui.tab.account.menu.data.AccountViewModel
import com.pelnevan.customer.ui.tab.account.order.history.data.OrderHistoryViewModel
import com.pelnevan.customer.ui.tab.account.orderdetails.data.OrderDetailViewModel
import com.pelnevan.customer.ui.tab.account.rewards.VipRewardsDetailViewModel
import com.pelnevan.customer.ui.tab.account.rewards.VipRewardsViewModel
import com.pelnevan.customer.ui.tab.account.wishlist.data.WishlistViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.Module

/**
 * The account tab's ViewModels, registered by AppViewModelsModuleDeclaration.registerViewModels.
 */
internal fun Module.accountViewModels() {
    // The type argument makes the compiler check that the factory returns a VipRewardsViewModel.
    viewModel<VipRewardsViewModel> { VipRewardsViewModelDefinition.createVipRewardsViewModel(this, it) }

    // The detail screens pass the tier's uid (parametersOf(tierUid)).
    viewModel<VipRewardsDetailViewModel> { params ->
        VipRewardsDetailViewModel(
            uid = params.get(0),
            componentManager = get<ComponentManager>(),
            userRepository = get<UserRepository>(),
            cartRepository = get<CartRepository>(),
            configRepository = get<ConfigRepository>(),
        )
    }

    // Called as a function with the scope and the parameters. When the screen passes no
    // parameters, it receives an empty holder, not null.
    viewModel<WishlistViewModel> { WishlistViewModelDefinition(this, it) }

    viewModel<OrderDetailViewModel> { CreateOrderDetailViewModel(this, it) }

    viewModel<ContactInfoViewModel> { ContactInfoViewModelFactory.createContactInfoViewModel(this, it) }

    // The address book and new-address screens have separate ViewModel types, so this module gives
    // them no shared instance.
    viewModel<AddressBookViewModel> { AddressBookViewModelFactory.createAddressBookViewModel(this, it) }

    viewModel<NewAddressViewModel> { NewAddressViewModelFactory.createNewAddressViewModel(this, it) }

    viewModel<CredentialsChangeViewModel> { CredentialsChangeViewModelFactory.createCredentialsChangeViewModel(this, it) }

    // viewModelOf resolves every constructor parameter by its declared type.
    viewModelOf(::AccountDeleteViewModel)

    viewModel<MarketingPreferencesViewModel> {
        MarketingPreferencesViewModelDefinition.createMarketingPreferencesViewModel(this, it)
    }

    viewModel<FavoriteBrandViewModel> { FavoriteBrandViewModelDefinition.createFavoriteBrandViewModel(this, it) }

    viewModel<AccountViewModel> { CreateAccountViewModel(this, it) }

    viewModel<OrderHistoryViewModel> { CreateOrderHistoryViewModel(this, it) }

    viewModel<EGiftCardViewModel> { CreateEGiftCardViewModel(this, it) }
}
