package com.pelnevan.customer.di

import com.pelnevan.customer.common.ui.composables.egiftcard.update.data.EGiftCardCartUpdateViewModel
import com.pelnevan.customer.common.ui.composables.egiftcard.update.data.EGiftCardUpdateViewModel
import com.pelnevan.customer.common.ui.search.data.SearchViewModel
import com.pelnevan.customer.reception.ui.shared.data.GuestOperationViewModel
import com.pelnevan.customer.reception.ui.tutorial.data.TutorialViewModel
import com.pelnevan.customer.reception.ui.welcome.data.WelcomeViewModel
import com.pelnevan.customer.ui.main.data.MainViewModel
import com.pelnevan.customer.ui.splash.data.UserLoggedSplashViewModel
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
import com.pelnevan.customer.ui.tab.cart.cart.data.CartViewModel
import com.pelnevan.customer.ui.tab.cart.delivery.CartDeliveryViewModel
import com.pelnevan.customer.ui.tab.cart.delivery.CollectionPointDetailsViewModel
import com.pelnevan.customer.ui.tab.cart.delivery.CollectionPointEntriesRemovalViewModel
import com.pelnevan.customer.ui.tab.cart.delivery.CollectionPointFinderViewModel
import com.pelnevan.customer.ui.tab.cart.delivery.address.data.AddressSelectionViewModel
import com.pelnevan.customer.ui.tab.cart.delivery.day.data.NamedDayDeliveryViewModel
import com.pelnevan.customer.ui.tab.cart.form.CheckoutFormViewModel
import com.pelnevan.customer.ui.tab.cart.giftcards.data.CartEGiftCardsViewModel
import com.pelnevan.customer.ui.tab.cart.payment.confirmation.data.CartOrderConfirmationViewModel
import com.pelnevan.customer.ui.tab.cart.payment.klarna.data.CartPaymentKlarnaViewModel
import com.pelnevan.customer.ui.tab.cart.payment.selection.data.CartPaymentViewModel
import com.pelnevan.customer.ui.tab.cart.payment.web.data.CartPaymentWebViewViewModel
import com.pelnevan.customer.ui.tab.cart.referral.code.data.ReferralCodeViewModel
import com.pelnevan.customer.ui.tab.cart.referral.share.data.ReferralShareViewModel
import com.pelnevan.customer.ui.tab.home.StoreDetailsViewModel
import com.pelnevan.customer.ui.tab.home.StoreFinderViewModel
import com.pelnevan.customer.ui.tab.home.data.HomeViewModel
import com.pelnevan.customer.ui.tab.products.brands.data.BrandPageViewModel
import com.pelnevan.customer.ui.tab.products.categories.data.ProductCategoryViewModel
import com.pelnevan.customer.ui.tab.products.engraving.data.EngravingViewModel
import com.pelnevan.customer.ui.tab.products.fragrancefinder.FragranceFinderListViewModel
import com.pelnevan.customer.ui.tab.products.gdp.data.EGiftCardDetailViewModel
import com.pelnevan.customer.ui.tab.products.giftwrap.data.GiftWrapViewModel
import com.pelnevan.customer.ui.tab.products.pdp.data.ProductDetailsViewModel
import com.pelnevan.customer.ui.tab.products.plp.MiniPdpViewModel
import com.pelnevan.customer.ui.tab.products.plp.filter.data.FiltersViewModel
import com.pelnevan.customer.ui.tab.products.plp.main.data.ProductsListViewModel
import com.pelnevan.customer.ui.tab.products.plp.sorting.SortingViewModel
import com.pelnevan.customer.ui.tab.products.powerreviews.data.PowerReviewsViewModel
import com.pelnevan.customer.ui.tab.products.search.data.ProductNavigationViewModel
import com.pelnevan.customer.ui.tab.products.swipetobuy.data.SwipeToBuyViewModel
import com.pelnevan.customer.ui.tab.rewards.CardEnrollmentViewModel
import com.pelnevan.customer.ui.tab.rewards.card.data.CardViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module

/**
 * Each viewModel block is a factory definition. Koin runs the lambda only when a ViewModel store
 * has no instance of that class yet, so a screen keeps the same object across configuration
 * changes. Nothing is resolved when this module loads. A missing dependency shows up as a Koin
 * exception the first time that screen asks for its ViewModel, not at build time.
 * AccountDeleteViewModel is registered with viewModelOf and a constructor reference, which
 * resolves every parameter by its declared type. That line needs no edit when that constructor
 * gains or loses a parameter.
 */
internal val appViewModelsModule = module {
    // register factory of MainViewModel
    viewModel {
        // Reordering this constructor's parameters needs no change here. Each get() is typed by
        // the parameter at its position, not by what that position held before. Removing a
        // parameter does need one get() removed, or the call no longer compiles.
        MainViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    // register factory of VipRewardsViewModel
    viewModel {
        VipRewardsViewModel(
            get(),
            get(),
            get()
        )
    }

    // register factory of VipRewardsDetailViewModel
    viewModel {
        VipRewardsDetailViewModel(
            get(),
            get(),
            get()
        )
    }

    // register factory of WishlistViewModel
    viewModel {
        WishlistViewModel(
            get(),
            get()
        )
    }

    // register factory of OrderDetailViewModel
    viewModel {
        OrderDetailViewModel(
            get(),
            get()
        )
    }

    // register factory of ContactInfoViewModel
    viewModel {
        ContactInfoViewModel(
            get(),
            get()
        )
    }

    // register factory of AddressBookViewModel
    viewModel {
        AddressBookViewModel(
            get(),
            get(),
            get()
        )
    }

    // register factory of NewAddressViewModel
    viewModel {
        NewAddressViewModel(
            get(),
            get(),
            get(),
            get()
        )
    }

    // register factory of CredentialsChangeViewModel
    viewModel {
        CredentialsChangeViewModel(
            get(),
            get()
        )
    }

    // register factory of AccountDeleteViewModel
    viewModelOf(::AccountDeleteViewModel)

    // register factory of MarketingPreferencesViewModel
    viewModel {
        MarketingPreferencesViewModel(
            get(),
            get()
        )
    }

    // register factory of FavoriteBrandViewModel
    viewModel {
        FavoriteBrandViewModel(
            get(),
            get()
        )
    }

    // register factory of HomeViewModel
    viewModel {
        // With a single parameter, a type mismatch between the constructor and the registered
        // definitions is still caught only at runtime. The compiler checks the count of get()
        // calls, not whether Koin can supply that type.
        HomeViewModel(
            get()
        )
    }

    // register factory of StoreFinderViewModel
    viewModel {
        StoreFinderViewModel(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    // register factory of StoreDetailsViewModel
    viewModel {
        StoreDetailsViewModel(
            get(),
            get(),
            get()
        )
    }

    // register factory of ProductNavigationViewModel
    viewModel {
        ProductNavigationViewModel(
            get(),
            get()
        )
    }

    // register factory of ProductCategoryViewModel
    viewModel {
        ProductCategoryViewModel(
            get(),
            get()
        )
    }

    // register factory of ProductsListViewModel
    viewModel {
        // Each get() takes its type from the constructor parameter at the same position. Every
        // parameter without a default value needs its own get() here, and adding one without a
        // matching get() fails compilation. Two parameters of the same type both resolve to the
        // same unqualified definition, because nothing here passes a qualifier.
        ProductsListViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    // register factory of MiniPdpViewModel
    viewModel {
        MiniPdpViewModel(
            get(),
            get()
        )
    }

    // register factory of SortingViewModel
    viewModel {
        SortingViewModel(
            get()
        )
    }

    // register factory of FiltersViewModel
    viewModel {
        FiltersViewModel(
            get()
        )
    }

    // register factory of ProductDetailsViewModel
    viewModel {
        // Each dependency is created according to its own definition. A type registered as single
        // is the same object held by every other ViewModel in this module. A type registered as
        // factory is a new object made just for this ProductDetailsViewModel.
        ProductDetailsViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    // register factory of BrandPageViewModel
    viewModel {
        BrandPageViewModel(
            get(),
            get(),
            get()
        )
    }

    // register factory of FragranceFinderListViewModel
    viewModel {
        FragranceFinderListViewModel(
            get()
        )
    }

    // register factory of CardViewModel
    viewModel {
        CardViewModel(
            get(),
            get(),
            get()
        )
    }

    // register factory of CardEnrollmentViewModel
    viewModel {
        CardEnrollmentViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    // register factory of CartViewModel
    viewModel {
        // Building a CartViewModel resolves all of these dependencies at once. If any one of them
        // cannot be resolved, or throws while being built, no CartViewModel is created and the
        // exception reaches the screen that requested it.
        CartViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    // register factory of CartDeliveryViewModel
    viewModel {
        CartDeliveryViewModel(
            get(),
            get(),
            get()
        )
    }

    // register factory of CheckoutFormViewModel
    viewModel {
        CheckoutFormViewModel(
            get()
        )
    }

    // register factory of AddressSelectionViewModel
    viewModel {
        AddressSelectionViewModel(
            get(),
            get(),
            get()
        )
    }

    // register factory of NamedDayDeliveryViewModel
    viewModel {
        NamedDayDeliveryViewModel(
            get(),
            get(),
            get()
        )
    }

    // register factory of CollectionPointFinderViewModel
    viewModel {
        CollectionPointFinderViewModel(
            get(),
            get()
        )
    }

    // register factory of CollectionPointDetailsViewModel
    viewModel {
        CollectionPointDetailsViewModel(
            get(),
            get(),
            get(),
            get()
        )
    }

    // register factory of CollectionPointEntriesRemovalViewModel
    viewModel {
        CollectionPointEntriesRemovalViewModel(
            get()
        )
    }

    // register factory of CartPaymentViewModel
    viewModel {
        CartPaymentViewModel(
            get(),
            get(),
            get()
        )
    }

    // register factory of CartPaymentKlarnaViewModel
    viewModel {
        CartPaymentKlarnaViewModel(
            get(),
            get()
        )
    }

    // register factory of CartOrderConfirmationViewModel
    viewModel {
        CartOrderConfirmationViewModel(
            get(),
            get(),
            get()
        )
    }

    // register factory of CartPaymentWebViewViewModel
    viewModel {
        CartPaymentWebViewViewModel(
            get(),
            get()
        )
    }

    // register factory of CartEGiftCardsViewModel
    viewModel {
        CartEGiftCardsViewModel(
            get(),
            get()
        )
    }

    // register factory of SwipeToBuyViewModel
    viewModel {
        SwipeToBuyViewModel(
            get(),
            get()
        )
    }

    // register factory of GiftWrapViewModel
    viewModel {
        GiftWrapViewModel(
            get(),
            get()
        )
    }

    // register factory of SearchViewModel
    viewModel {
        SearchViewModel(
            get(),
            get(),
            get()
        )
    }

    // register factory of PowerReviewsViewModel
    viewModel {
        PowerReviewsViewModel(
            get(),
            get()
        )
    }

    // register factory of EngravingViewModel
    viewModel {
        EngravingViewModel(
            get(),
            get()
        )
    }

    // register factory of ReferralCodeViewModel
    viewModel {
        ReferralCodeViewModel(
            get()
        )
    }

    // register factory of ReferralShareViewModel
    viewModel {
        ReferralShareViewModel(
            get(),
            get()
        )
    }

    // register factory of AccountViewModel
    viewModel {
        AccountViewModel(
            get(),
            get()
        )
    }

    // register factory of OrderHistoryViewModel
    viewModel {
        OrderHistoryViewModel(
            get(),
            get()
        )
    }

    // register factory of EGiftCardDetailViewModel
    viewModel {
        EGiftCardDetailViewModel(
            get(),
            get()
        )
    }

    // register factory of EGiftCardUpdateViewModel
    viewModel {
        EGiftCardUpdateViewModel(
            get(),
            get()
        )
    }

    // register factory of EGiftCardViewModel
    viewModel {
        EGiftCardViewModel(
            get()
        )
    }

    // register factory of UserLoggedSplashViewModel
    viewModel {
        UserLoggedSplashViewModel(
            get(),
            get(),
            get()
        )
    }

    // register factory of WelcomeViewModel
    viewModel {
        WelcomeViewModel(
            get()
        )
    }

    // register factory of TutorialViewModel
    viewModel {
        TutorialViewModel(
            get(),
            get()
        )
    }

    // register factory of EGiftCardCartUpdateViewModel
    viewModel {
        EGiftCardCartUpdateViewModel(
            get(),
            get(),
            get()
        )
    }

    // register singleton of GuestOperationViewModel
    single {
        // Unlike every other entry here, this is a single. Koin builds one GuestOperationViewModel
        // on first request and returns that same instance to every caller for as long as the Koin
        // application runs. Any state it holds is therefore shared by all screens that request it,
        // rather than kept per screen.
        GuestOperationViewModel(
            get()
        )
    }
}
