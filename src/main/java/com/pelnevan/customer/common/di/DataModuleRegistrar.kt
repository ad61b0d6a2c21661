package com.pelnevan.customer.common.di

import androidx.datastore.core.d
import androidx.work.ListenableWorker

import com.google.firebase.analytics.FirebaseAnalytics
import com.pelnevan.customer.common.data.CartRepository2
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
import com.pelnevan.customer.common.utils.GsonHolder2

import kotlinx.coroutines.CoroutineScope

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.registry.ScopeRegistry
import org.koin.dsl.bind

/**
 * Being a (Module) -> Unit, this object can be passed to any code that expects a function over a
 * Koin Module. Invoking it adds every definition below to that module, so calling it twice on the
 * same module registers each definition twice.
 */
internal object DataModuleRegistrar : (Module) -> Unit {
    override fun invoke(module: Module): Unit = registerDataBeans(module)

    /**
     * Every block below follows one pattern. The value named qualifier holds the root scope
     * qualifier and goes in BeanDefinition's first slot, the scope. The value named
     * scopedQualifier goes in the third slot, the definition's own qualifier. With null there, the
     * bean is resolved by its type alone.
     */
    private fun registerDataBeans(module: Module) { val rootQualifier = ScopeRegistry.Companion

        run { val qualifier = rootQualifier.rootScopeQualifier; val scopedQualifier = null; val definition = DataStoreBean

            // Singleton kind with SingleInstanceFactory means Koin builds this instance at most
            // once per container and hands the same object to every later caller. The factory goes
            // to the module before the prepareForCreationAtStart check, and only singleton blocks
            // make that check. When it passes, the instance is built as Koin starts rather than on
            // first request, so a definition that throws fails at startup. The KoinDefinition made
            // at the end is dropped; it matters only when extra types are bound, as with the
            // worker below.
            val instanceFactory = SingleInstanceFactory(BeanDefinition(qualifier, d::class, scopedQualifier, definition, Kind.Singleton)); module.f(instanceFactory); if (module.e()) module.prepareForCreationAtStart(instanceFactory); KoinDefinition(module, instanceFactory) }

        run { val qualifier = rootQualifier.rootScopeQualifier; val scopedQualifier = null

            val definition = ConfigRepositoryBean
            val instanceFactory = SingleInstanceFactory(BeanDefinition(qualifier, ConfigRepository::class, scopedQualifier, definition, Kind.Singleton)); module.f(instanceFactory); if (module.e()) module.prepareForCreationAtStart(instanceFactory); KoinDefinition(module, instanceFactory) }

        run { val qualifier = rootQualifier.rootScopeQualifier; val scopedQualifier = null; val definition = NavigationRepositoryBean

            val instanceFactory = SingleInstanceFactory(BeanDefinition(qualifier, NavigationRepository::class, scopedQualifier, definition, Kind.Singleton)); module.f(instanceFactory); if (module.e()) module.prepareForCreationAtStart(instanceFactory); KoinDefinition(module, instanceFactory) }

        run { val qualifier = rootQualifier.rootScopeQualifier; val scopedQualifier = null; val definition = ProductsRepositoryBean

            val instanceFactory = SingleInstanceFactory(BeanDefinition(qualifier, ProductsRepository::class, scopedQualifier, definition, Kind.Singleton)); module.f(instanceFactory); if (module.e()) module.prepareForCreationAtStart(instanceFactory); KoinDefinition(module, instanceFactory) }

        run { val qualifier = rootQualifier.rootScopeQualifier; val scopedQualifier = null; val definition = SearchRepositoryBean

            val instanceFactory = SingleInstanceFactory(BeanDefinition(qualifier, SearchRepository::class, scopedQualifier, definition, Kind.Singleton)); module.f(instanceFactory); if (module.e()) module.prepareForCreationAtStart(instanceFactory); KoinDefinition(module, instanceFactory) }

        run { val qualifier = rootQualifier.rootScopeQualifier; val scopedQualifier = null; val definition = AddressBookRepositoryBean

            val instanceFactory = SingleInstanceFactory(BeanDefinition(qualifier, AddressBookRepository::class, scopedQualifier, definition, Kind.Singleton)); module.f(instanceFactory); if (module.e()) module.prepareForCreationAtStart(instanceFactory); KoinDefinition(module, instanceFactory) }

        run { val qualifier = rootQualifier.rootScopeQualifier; val scopedQualifier = null; val definition = WishlistRepositoryBean

            val instanceFactory = SingleInstanceFactory(BeanDefinition(qualifier, WishlistRepository::class, scopedQualifier, definition, Kind.Singleton)); module.f(instanceFactory); if (module.e()) module.prepareForCreationAtStart(instanceFactory); KoinDefinition(module, instanceFactory) }

        run { val qualifier = rootQualifier.rootScopeQualifier; val scopedQualifier = null; val definition = StoreRepositoryBean

            val instanceFactory = SingleInstanceFactory(BeanDefinition(qualifier, StoreRepository::class, scopedQualifier, definition, Kind.Singleton)); module.f(instanceFactory); if (module.e()) module.prepareForCreationAtStart(instanceFactory); KoinDefinition(module, instanceFactory) }

        run { val qualifier = rootQualifier.rootScopeQualifier; val scopedQualifier = null; val definition = CartRepository2Bean

            val instanceFactory = SingleInstanceFactory(BeanDefinition(qualifier, CartRepository2::class, scopedQualifier, definition, Kind.Singleton)); module.f(instanceFactory); if (module.e()) module.prepareForCreationAtStart(instanceFactory); KoinDefinition(module, instanceFactory) }

        run { val qualifier = rootQualifier.rootScopeQualifier; val scopedQualifier = null; val definition = OrderHistoryRepositoryBean

            val instanceFactory = SingleInstanceFactory(BeanDefinition(qualifier, OrderHistoryRepository::class, scopedQualifier, definition, Kind.Singleton)); module.f(instanceFactory); if (module.e()) module.prepareForCreationAtStart(instanceFactory); KoinDefinition(module, instanceFactory) }

        run { val qualifier = rootQualifier.rootScopeQualifier; val scopedQualifier = null; val definition = CustomerDataSourceBean

            val instanceFactory = SingleInstanceFactory(BeanDefinition(qualifier, CustomerDataSource::class, scopedQualifier, definition, Kind.Singleton)); module.f(instanceFactory); if (module.e()) module.prepareForCreationAtStart(instanceFactory); KoinDefinition(module, instanceFactory) }

        run { val qualifier = rootQualifier.rootScopeQualifier; val scopedQualifier = null; val definition = MarketingPreferencesRepositoryBean

            val instanceFactory = SingleInstanceFactory(BeanDefinition(qualifier, MarketingPreferencesRepository::class, scopedQualifier, definition, Kind.Singleton)); module.f(instanceFactory); if (module.e()) module.prepareForCreationAtStart(instanceFactory); KoinDefinition(module, instanceFactory) }

        run { val qualifier = rootQualifier.rootScopeQualifier; val scopedQualifier = null; val definition = OneTrustManagerBean

            val instanceFactory = SingleInstanceFactory(BeanDefinition(qualifier, OneTrustManager::class, scopedQualifier, definition, Kind.Singleton)); module.f(instanceFactory); if (module.e()) module.prepareForCreationAtStart(instanceFactory); KoinDefinition(module, instanceFactory) }

        // Unlike the other blocks, this one carries a TypeQualifier, so resolving
        // CartReminderWorker needs that qualifier as well as the type. The root scope still goes
        // in BeanDefinition's first slot, here through the value named scopedQualifier.
        run { val qualifier = TypeQualifier(CartReminderWorker::class); val scopedQualifier = rootQualifier.rootScopeQualifier; val definition = CartReminderWorkerBean

            // The worker is keyed by its own type and additionally bound as a ListenableWorker.
            val instanceFactory = FactoryInstanceFactory(BeanDefinition(scopedQualifier, CartReminderWorker::class, qualifier, definition, Kind.Factory)); module.f(instanceFactory)

            // bind adds ListenableWorker as a second type on this same definition. A lookup for
            // ListenableWorker with the CartReminderWorker type qualifier then yields a new
            // CartReminderWorker. The qualifier is what keeps this binding apart from any other
            // worker bound to ListenableWorker the same way. Being a factory, it is never queued
            // for creation at start.
            KoinDefinition(module, instanceFactory).bind(ListenableWorker::class)
             }

        run { val qualifier = rootQualifier.rootScopeQualifier; val scopedQualifier = null; val definition = GsonBean

            val instanceFactory = SingleInstanceFactory(BeanDefinition(qualifier, com.google.gson.d::class, scopedQualifier, definition, Kind.Singleton)); module.f(instanceFactory); if (module.e()) module.prepareForCreationAtStart(instanceFactory); KoinDefinition(module, instanceFactory) }

        run { val qualifier = rootQualifier.rootScopeQualifier; val scopedQualifier = null; val definition = GsonHolderBean

            // Factory kind means Koin keeps no instance, so the definition runs again on every
            // request for GsonHolder2. Factory blocks skip the creation-at-start check because
            // there is nothing to cache.
            val instanceFactory = FactoryInstanceFactory(BeanDefinition(qualifier, GsonHolder2::class, scopedQualifier, definition, Kind.Factory)); module.f(instanceFactory); KoinDefinition(module, instanceFactory) }

        run { val qualifier = rootQualifier.rootScopeQualifier; val scopedQualifier = null; val definition = CoroutineScopeBean

            // CoroutineScope is bound by type with no qualifier, so any request for a plain
            // CoroutineScope in the root scope resolves here. Because it is a factory, the
            // definition runs again for each request and Koin shares nothing between callers.
            val instanceFactory = FactoryInstanceFactory(BeanDefinition(qualifier, CoroutineScope::class, scopedQualifier, definition, Kind.Factory)); module.f(instanceFactory); KoinDefinition(module, instanceFactory) }

        run { val qualifier = rootQualifier.rootScopeQualifier; val scopedQualifier = null; val definition = DataStoreAltBean

            val instanceFactory = SingleInstanceFactory(BeanDefinition(qualifier, d::class, scopedQualifier, definition, Kind.Singleton)); module.f(instanceFactory); if (module.e()) module.prepareForCreationAtStart(instanceFactory); KoinDefinition(module, instanceFactory) }

        run { val qualifier = rootQualifier.rootScopeQualifier; val scopedQualifier = null; val definition = FirebaseAnalyticsBean

            // As a singleton, one FirebaseAnalytics object per container is shared by every
            // consumer. Its creation may run at startup if the creation-at-start check passes.
            val instanceFactory = SingleInstanceFactory(BeanDefinition(qualifier, FirebaseAnalytics::class, scopedQualifier, definition, Kind.Singleton)); module.f(instanceFactory); if (module.e()) module.prepareForCreationAtStart(instanceFactory); KoinDefinition(module, instanceFactory) }

        run { val qualifier = rootQualifier.rootScopeQualifier; val scopedQualifier = null

            val definition = FirebaseAnalyticsDataSourceBean
            // Factory kind: every request for FirebaseAnalyticsDataSource runs the definition
            // again, so callers do not share a data source object through Koin.
            val instanceFactory = FactoryInstanceFactory(BeanDefinition(qualifier, FirebaseAnalyticsDataSource::class, scopedQualifier, definition, Kind.Factory)); module.f(instanceFactory); KoinDefinition(module, instanceFactory) }

        run { val qualifier = rootQualifier.rootScopeQualifier; val scopedQualifier = null; val definition = RakutenAnalyticsDataSourceBean

            val instanceFactory = SingleInstanceFactory(BeanDefinition(qualifier, RakutenAnalyticsDataSource::class, scopedQualifier, definition, Kind.Singleton)); module.f(instanceFactory); if (module.e()) module.prepareForCreationAtStart(instanceFactory); KoinDefinition(module, instanceFactory) }

        run { val qualifier = rootQualifier.rootScopeQualifier; val scopedQualifier = null; val definition = WorldpayPaymentDataSourceBean

            val instanceFactory = SingleInstanceFactory(BeanDefinition(qualifier, WorldpayPaymentDataSource::class, scopedQualifier, definition, Kind.Singleton)); module.f(instanceFactory); if (module.e()) module.prepareForCreationAtStart(instanceFactory); KoinDefinition(module, instanceFactory) }

        run { val qualifier = rootQualifier.rootScopeQualifier; val scopedQualifier = null; val definition = PayPalPaymentDataSourceBean

            val instanceFactory = SingleInstanceFactory(BeanDefinition(qualifier, PayPalPaymentDataSource::class, scopedQualifier, definition, Kind.Singleton)); module.f(instanceFactory); if (module.e()) module.prepareForCreationAtStart(instanceFactory); KoinDefinition(module, instanceFactory) }

        run { val qualifier = rootQualifier.rootScopeQualifier; val scopedQualifier = null; val definition = FormDataSourceBean

            val instanceFactory = FactoryInstanceFactory(BeanDefinition(qualifier, FormDataSource::class, scopedQualifier, definition, Kind.Factory)); module.f(instanceFactory); KoinDefinition(module, instanceFactory) }

        run { val qualifier = rootQualifier.rootScopeQualifier; val scopedQualifier = null; val definition = CartRepositoryBean

            val instanceFactory = SingleInstanceFactory(BeanDefinition(qualifier, CartRepository::class, scopedQualifier, definition, Kind.Singleton)); module.f(instanceFactory); if (module.e()) module.prepareForCreationAtStart(instanceFactory); KoinDefinition(module, instanceFactory) }

        run { val qualifier = rootQualifier.rootScopeQualifier; val scopedQualifier = null; val definition = TokenRepositoryBean

            val instanceFactory = SingleInstanceFactory(BeanDefinition(qualifier, TokenRepository::class, scopedQualifier, definition, Kind.Singleton)); module.f(instanceFactory); if (module.e()) module.prepareForCreationAtStart(instanceFactory); KoinDefinition(module, instanceFactory) }

        run { val qualifier = rootQualifier.rootScopeQualifier; val scopedQualifier = null; val definition = AnalyticsRepositoryBean

            // AnalyticsRepository is a factory, so each caller gets the object from its own call
            // to the definition. Anything it holds only for itself is not shared with other
            // callers.
            val instanceFactory = FactoryInstanceFactory(BeanDefinition(qualifier, AnalyticsRepository::class, scopedQualifier, definition, Kind.Factory)); module.f(instanceFactory); KoinDefinition(module, instanceFactory) }

        run { val qualifier = rootQualifier.rootScopeQualifier; val scopedQualifier = null; val definition = SwipeToBuyRepositoryBean

            val instanceFactory = SingleInstanceFactory(BeanDefinition(qualifier, SwipeToBuyRepository::class, scopedQualifier, definition, Kind.Singleton)); module.f(instanceFactory); if (module.e()) module.prepareForCreationAtStart(instanceFactory); KoinDefinition(module, instanceFactory) }

        run { val qualifier = rootQualifier.rootScopeQualifier; val scopedQualifier = null; val definition = DeliveryRepositoryBean

            val instanceFactory = SingleInstanceFactory(BeanDefinition(qualifier, DeliveryRepository::class, scopedQualifier, definition, Kind.Singleton)); module.f(instanceFactory); if (module.e()) module.prepareForCreationAtStart(instanceFactory); KoinDefinition(module, instanceFactory) }

        run { val qualifier = rootQualifier.rootScopeQualifier; val scopedQualifier = null; val definition = CreditCardRepositoryBean

            val instanceFactory = SingleInstanceFactory(BeanDefinition(qualifier, CreditCardRepository::class, scopedQualifier, definition, Kind.Singleton)); module.f(instanceFactory); if (module.e()) module.prepareForCreationAtStart(instanceFactory); KoinDefinition(module, instanceFactory) }

        run { val qualifier = rootQualifier.rootScopeQualifier; val scopedQualifier = null; val definition = PaymentModeRepositoryBean

            val instanceFactory = SingleInstanceFactory(BeanDefinition(qualifier, PaymentModeRepository::class, scopedQualifier, definition, Kind.Singleton)); module.f(instanceFactory); if (module.e()) module.prepareForCreationAtStart(instanceFactory); KoinDefinition(module, instanceFactory) }

        run { val qualifier = rootQualifier.rootScopeQualifier; val scopedQualifier = null; val definition = CombinedPaymentDataSourceBean

            val instanceFactory = SingleInstanceFactory(BeanDefinition(qualifier, CombinedPaymentDataSource::class, scopedQualifier, definition, Kind.Singleton)); module.f(instanceFactory); if (module.e()) module.prepareForCreationAtStart(instanceFactory); KoinDefinition(module, instanceFactory) }

        run { val qualifier = rootQualifier.rootScopeQualifier; val scopedQualifier = null; val definition = OrderRepositoryBean

            val instanceFactory = SingleInstanceFactory(BeanDefinition(qualifier, OrderRepository::class, scopedQualifier, definition, Kind.Singleton)); module.f(instanceFactory); if (module.e()) module.prepareForCreationAtStart(instanceFactory); KoinDefinition(module, instanceFactory) }

        run { val qualifier = rootQualifier.rootScopeQualifier; val scopedQualifier = null; val definition = ReferralRepositoryBean

            val instanceFactory = FactoryInstanceFactory(BeanDefinition(qualifier, ReferralRepository::class, scopedQualifier, definition, Kind.Factory)); module.f(instanceFactory); KoinDefinition(module, instanceFactory) }

        run { val qualifier = rootQualifier.rootScopeQualifier; val scopedQualifier = null; val definition = EGiftCardRepositoryBean

            val instanceFactory = FactoryInstanceFactory(BeanDefinition(qualifier, EGiftCardRepository::class, scopedQualifier, definition, Kind.Factory)); module.f(instanceFactory); KoinDefinition(module, instanceFactory) }

        run { val qualifier = rootQualifier.rootScopeQualifier; val scopedQualifier = null; val definition = TaggstarRepositoryBean

            val instanceFactory = SingleInstanceFactory(BeanDefinition(qualifier, TaggstarRepository::class, scopedQualifier, definition, Kind.Singleton)); module.f(instanceFactory); if (module.e()) module.prepareForCreationAtStart(instanceFactory); KoinDefinition(module, instanceFactory) }

        run { val qualifier = rootQualifier.rootScopeQualifier; val scopedQualifier = null; val definition = StockRepositoryBean

            val instanceFactory = FactoryInstanceFactory(BeanDefinition(qualifier, StockRepository::class, scopedQualifier, definition, Kind.Factory)); module.f(instanceFactory); KoinDefinition(module, instanceFactory) }

        run { val qualifier = rootQualifier.rootScopeQualifier; val scopedQualifier = null; val definition = ReminderRepositoryBean

            val instanceFactory = SingleInstanceFactory(BeanDefinition(qualifier, ReminderRepository::class, scopedQualifier, definition, Kind.Singleton)); module.f(instanceFactory); if (module.e()) module.prepareForCreationAtStart(instanceFactory); KoinDefinition(module, instanceFactory) }

        run { val qualifier = rootQualifier.rootScopeQualifier; val scopedQualifier = null; val definition = FormRepositoryBean

            val instanceFactory = SingleInstanceFactory(BeanDefinition(qualifier, FormRepository::class, scopedQualifier, definition, Kind.Singleton)); module.f(instanceFactory); if (module.e()) module.prepareForCreationAtStart(instanceFactory); KoinDefinition(module, instanceFactory) }

        run { val qualifier = rootQualifier.rootScopeQualifier; val scopedQualifier = null; val definition = DeepLinkRepositoryBean

            val instanceFactory = SingleInstanceFactory(BeanDefinition(qualifier, DeepLinkRepository::class, scopedQualifier, definition, Kind.Singleton)); module.f(instanceFactory); if (module.e()) module.prepareForCreationAtStart(instanceFactory); KoinDefinition(module, instanceFactory) }

        run { val qualifier = rootQualifier.rootScopeQualifier; val scopedQualifier = null; val definition = VipRewardsRepositoryBean

            val instanceFactory = FactoryInstanceFactory(BeanDefinition(qualifier, VipRewardsRepository::class, scopedQualifier, definition, Kind.Factory)); module.f(instanceFactory); KoinDefinition(module, instanceFactory) }

        run { val qualifier = rootQualifier.rootScopeQualifier; val scopedQualifier = null; val definition = ReviewRepositoryBean

            val instanceFactory = FactoryInstanceFactory(BeanDefinition(qualifier, ReviewRepository::class, scopedQualifier, definition, Kind.Factory)); module.f(instanceFactory); KoinDefinition(module, instanceFactory) }

        run { val qualifier = rootQualifier.rootScopeQualifier; val scopedQualifier = null; val definition = EngravingRepositoryBean

            val instanceFactory = FactoryInstanceFactory(BeanDefinition(qualifier, EngravingRepository::class, scopedQualifier, definition, Kind.Factory)); module.f(instanceFactory); KoinDefinition(module, instanceFactory) }

        run { val qualifier = rootQualifier.rootScopeQualifier; val scopedQualifier = null; val definition = SwogoRepositoryBean

            val instanceFactory = SingleInstanceFactory(BeanDefinition(qualifier, SwogoRepository::class, scopedQualifier, definition, Kind.Singleton)); module.f(instanceFactory); if (module.e()) module.prepareForCreationAtStart(instanceFactory); KoinDefinition(module, instanceFactory) }

        run { val qualifier = rootQualifier.rootScopeQualifier; val scopedQualifier = null; val definition = ReferralRepositoryAltBean

            val instanceFactory = FactoryInstanceFactory(BeanDefinition(qualifier, ReferralRepository::class, scopedQualifier, definition, Kind.Factory)); module.f(instanceFactory); KoinDefinition(module, instanceFactory) }

        run { val qualifier = rootQualifier.rootScopeQualifier; val scopedQualifier = null; val definition = EGiftCardRepositoryAltBean

            val instanceFactory = SingleInstanceFactory(BeanDefinition(qualifier, EGiftCardRepository::class, scopedQualifier, definition, Kind.Singleton)); module.f(instanceFactory); if (module.e()) module.prepareForCreationAtStart(instanceFactory); KoinDefinition(module, instanceFactory) }

        run { val qualifier = rootQualifier.rootScopeQualifier; val scopedQualifier = null; val definition = GiftWrapRepositoryBean

            val instanceFactory = FactoryInstanceFactory(BeanDefinition(qualifier, GiftWrapRepository::class, scopedQualifier, definition, Kind.Factory)); module.f(instanceFactory); KoinDefinition(module, instanceFactory) }

        run { val qualifier = rootQualifier.rootScopeQualifier; val scopedQualifier = null; val definition = UserFeaturesRepositoryBean

            val instanceFactory = FactoryInstanceFactory(BeanDefinition(qualifier, UserFeaturesRepository::class, scopedQualifier, definition, Kind.Factory)); module.f(instanceFactory); KoinDefinition(module, instanceFactory) } }
}
