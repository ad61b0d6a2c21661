/*
 * Registers the data layer's repositories, data sources, serialisation helpers, a coroutine scope
 * and a background worker into a Koin module. The registrar object is itself a function from
 * Module to Unit, so a caller applies it to a module and every definition is added in that single
 * call. Each binding pairs a declared type with either a definition object or a method reference
 * on a factory object, and that builder runs when Koin resolves the type. Nothing is constructed
 * during registration itself, so dependencies between these beans are only looked up when an
 * instance is first built.
 */
package com.pelnevan.customer.common.di

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.google.gson.Gson

import com.google.firebase.analytics.FirebaseAnalytics
import com.pelnevan.customer.common.data.CollectionPointRepository
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.CustomerDataSource
import com.pelnevan.customer.common.data.MarketingPreferencesRepository
import com.pelnevan.customer.common.data.OneTrustManager
import com.pelnevan.customer.common.data.StoreRepository
import com.pelnevan.customer.common.data.TokenRepository
import com.pelnevan.customer.common.data.address.AddressBookRepository
import com.pelnevan.customer.common.data.analytics.AnalyticsRepository
import com.pelnevan.customer.common.data.analytics.data.firebase.FirebaseAnalyticsDataSource
import com.pelnevan.customer.common.data.analytics.data.rakuten.RakutenAnalyticsDataSource
import com.pelnevan.customer.common.data.deeplink.DeepLinkRepository
import com.pelnevan.customer.common.data.egiftcard.EGiftCardRepository
import com.pelnevan.customer.common.data.engraving.EngravingRepository
import com.pelnevan.customer.common.data.form.FormDataSource
import com.pelnevan.customer.common.data.form.FormRepository
import com.pelnevan.customer.common.data.navigation.NavigationRepository
import com.pelnevan.customer.common.data.order.OrderHistoryRepository
import com.pelnevan.customer.common.data.order.OrderRepository
import com.pelnevan.customer.common.data.product.ProductsRepository
import com.pelnevan.customer.common.data.purchase.card.CreditCardRepository
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.data.purchase.delivery.DeliveryRepository
import com.pelnevan.customer.common.data.purchase.payment.CombinedPaymentDataSource
import com.pelnevan.customer.common.data.purchase.payment.PaymentModeRepository
import com.pelnevan.customer.common.data.purchase.payment.datasource.PayPalPaymentDataSource
import com.pelnevan.customer.common.data.purchase.payment.datasource.WorldpayPaymentDataSource
import com.pelnevan.customer.common.data.purchase.swipetobuy.SwipeToBuyRepository
import com.pelnevan.customer.common.data.purchase.wrap.GiftWrapRepository
import com.pelnevan.customer.common.data.referral.ReferralRepository
import com.pelnevan.customer.common.data.reminder.ReminderRepository
import com.pelnevan.customer.common.data.reminder.worker.CartReminderWorker
import com.pelnevan.customer.common.data.review.ReviewRepository
import com.pelnevan.customer.common.data.search.SearchRepository
import com.pelnevan.customer.common.data.stock.StockRepository
import com.pelnevan.customer.common.data.swogo.SwogoRepository
import com.pelnevan.customer.common.data.taggstar.TaggstarRepository
import com.pelnevan.customer.common.data.user.UserFeaturesRepository
import com.pelnevan.customer.common.data.vip.VipRewardsRepository
import com.pelnevan.customer.common.data.wishlist.WishlistRepository
import com.pelnevan.customer.common.utils.JsonMapper

import kotlinx.coroutines.CoroutineScope

import org.koin.androidx.workmanager.dsl.worker
import org.koin.core.module.Module

/**
 * Implementing the function type lets the object be passed or called as a Module-to-Unit function;
 * invoke only forwards to registerDataBeans, so the registrar keeps no state of its own.
 */
internal object DataModuleRegistrar : (Module) -> Unit {
    override fun invoke(module: Module): Unit = registerDataBeans(module)

    /**
     * Singletons are built once per container and shared; factories run again on every request.
     * The worker is registered for WorkManager's Koin worker factory.
     */
    private fun registerDataBeans(module: Module) {
        // The explicit type argument is the key Koin looks up, so consumers must request
        // DataStore<Preferences> and not whatever concrete class the definition returns.
        module.single<DataStore<Preferences>>(definition = DataStoreFactory)
        module.single<ConfigRepository>(definition = ConfigRepositoryFactory)
        module.single<NavigationRepository>(definition = NavigationRepositoryDefinition)
        module.single<ProductsRepository>(definition = ProductsRepositoryDefinition)
        // Method references used as definitions must fit Koin's definition shape, a Scope receiver
        // plus a ParametersHolder, just as the definition objects on the lines above do.
        module.single<SearchRepository>(definition = SearchRepositoryFactory::createSearchRepository)
        module.single<AddressBookRepository>(definition = AddressBookRepositoryFactory::createAddressBookRepository)
        module.single<WishlistRepository>(definition = WishlistRepositoryFactory::createWishlistRepository)
        // Lookup goes by the declared StoreRepository type, not by the builder's name, so
        // consumers inject StoreRepository to get what createConfigNetworkRepository returns.
        module.single<StoreRepository>(definition = ConfigNetworkRepositoryFactory::createConfigNetworkRepository)
        module.single<CollectionPointRepository>(definition = ConfigRemoteRepositoryFactory::createConfigRemoteRepository)
        module.single<OrderHistoryRepository>(definition = OrderHistoryRepositoryFactory)
        // Injecting CustomerDataSource yields the instance built by LocationProviderFactory,
        // shared by all consumers because it is a single.
        module.single<CustomerDataSource>(definition = LocationProviderFactory)
        module.single<MarketingPreferencesRepository>(definition = MarketingPreferencesRepositoryFactory)
        module.single<OneTrustManager>(definition = OneTrustManagerFactory)
        // No type argument is given here, so the registered worker type is taken from what
        // CartReminderWorkerFactory returns.
        module.worker(definition = CartReminderWorkerFactory)
        module.single<Gson>(definition = GsonFactory)
        // Gson above is kept as one instance, while JsonMapperFactory runs again for every
        // JsonMapper request.
        module.factory<JsonMapper>(definition = JsonMapperFactory)
        // Because this is a factory, CoroutineScopeFactory runs on each injection instead of the
        // container holding one CoroutineScope for everyone.
        module.factory<CoroutineScope>(definition = CoroutineScopeFactory)
        module.single<DataStore<Preferences>>(definition = DataStoreFactory2)
        module.single<FirebaseAnalytics>(definition = FirebaseAnalyticsFactory)
        // FirebaseAnalytics is held as a single instance, whereas each request for
        // FirebaseAnalyticsDataSource constructs a new data source.
        module.factory<FirebaseAnalyticsDataSource>(definition = FirebaseAnalyticsDataSourceFactory)
        module.single<RakutenAnalyticsDataSource>(definition = RakutenAnalyticsDataSourceFactory)
        module.single<WorldpayPaymentDataSource>(definition = WorldpayPaymentDataSourceFactory)
        module.single<PayPalPaymentDataSource>(definition = PayPalPaymentDataSourceFactory)
        module.factory<FormDataSource>(definition = FormDataSourceFactory)
        // Cart, token, delivery, card and payment types from here down are singles, so any state
        // held inside them is seen by every consumer for as long as the container lives.
        module.single<CartRepository>(definition = CartRepositoryFactory)
        module.single<TokenRepository>(definition = TokenRepositoryDefinition)
        // AnalyticsRepository is a factory, so two consumers never receive the same instance and
        // cannot share state through it.
        module.factory<AnalyticsRepository>(definition = AnalyticsRepositoryDefinition)
        module.single<SwipeToBuyRepository>(definition = SwipeToBuyRepositoryDefinition)
        module.single<DeliveryRepository>(definition = DeliveryRepositoryDefinition)
        module.single<CreditCardRepository>(definition = CreditCardRepositoryDefinition)
        module.single<PaymentModeRepository>(definition = PaymentModeRepositoryDefinition)
        module.single<CombinedPaymentDataSource>(definition = CombinedPaymentDataSourceDefinition)
        module.single<OrderRepository>(definition = OrderRepositoryDefinition)
        module.single<TaggstarRepository>(definition = TaggstarRepositoryDefinition)
        // StockRepository is also a factory, so each injection point builds its own copy.
        module.factory<StockRepository>(definition = StockRepositoryDefinition)
        module.single<ReminderRepository>(definition = ReminderRepositoryDefinition)
        module.single<FormRepository>(definition = FormRepositoryDefinition)
        module.single<DeepLinkRepository>(definition = DeepLinkRepositoryDefinition)
        // From here on, bindings use method references on factory objects, and all of them are
        // factories except EGiftCardRepository, which stays one shared instance.
        module.factory<VipRewardsRepository>(definition = VipRewardsRepositoryFactory::createVipRewardsRepository)
        module.factory<ReviewRepository>(definition = ReviewRepositoryFactory::createReviewRepository)
        module.factory<EngravingRepository>(definition = EngravingRepositoryFactory::createEngravingRepository)
        module.factory<ReferralRepository>(definition = ReferralRepositoryFactory::createReferralRepository)
        module.single<EGiftCardRepository>(definition = EGiftCardRepositoryFactory::createEGiftCardRepository)
        module.factory<GiftWrapRepository>(definition = GiftWrapRepositoryFactory::createGiftWrapRepository)
        module.factory<SwogoRepository>(definition = SwogoRepositoryFactory::createSwogoRepository)
        module.factory<UserFeaturesRepository>(definition = UserFeaturesRepositoryFactory::createUserFeaturesRepository)
        module.factory<SwogoRepository>(definition = SwogoRepositoryFactory::createSwogoRepository)
    }
}
