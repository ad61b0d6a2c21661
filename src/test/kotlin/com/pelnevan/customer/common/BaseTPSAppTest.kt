package com.pelnevan.customer.common

import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import com.gartetra.asw.consumer2.app.AppAction
import com.gartetra.asw.consumer2.network.network.ApiManager
import com.gartetra.asw.consumer2.network.network.OAuthManager
import com.pelnevan.customer.common.data.CollectionPointRepository
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.CustomerDataSource
import com.pelnevan.customer.common.data.StoreRepository
import com.pelnevan.customer.common.data.TokenRepository
import com.pelnevan.customer.common.data.address.AddressBookRepository
import com.pelnevan.customer.common.data.deeplink.DeepLinkRepository
import com.pelnevan.customer.common.data.egiftcard.EGiftCardRepository
import com.pelnevan.customer.common.data.engraving.EngravingRepository
import com.pelnevan.customer.common.data.form.FormRepository
import com.pelnevan.customer.common.data.navigation.NavigationRepository
import com.pelnevan.customer.common.data.order.OrderHistoryRepository
import com.pelnevan.customer.common.data.order.OrderRepository
import com.pelnevan.customer.common.data.product.ProductRepository
import com.pelnevan.customer.common.data.product.ProductsRepository
import com.pelnevan.customer.common.data.purchase.card.CreditCardRepository
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.data.purchase.delivery.DeliveryRepository
import com.pelnevan.customer.common.data.purchase.payment.CombinedPaymentDataSource
import com.pelnevan.customer.common.data.purchase.payment.PaymentModeRepository
import com.pelnevan.customer.common.data.purchase.swipetobuy.SwipeToBuyRepository
import com.pelnevan.customer.common.data.purchase.wrap.GiftWrapRepository
import com.pelnevan.customer.common.data.referral.ReferralRepository
import com.pelnevan.customer.common.data.reminder.ReminderRepository
import com.pelnevan.customer.common.data.review.ReviewRepository
import com.pelnevan.customer.common.data.search.SearchRepository
import com.pelnevan.customer.common.data.stock.StockRepository
import com.pelnevan.customer.common.data.taggstar.TaggstarRepository
import com.pelnevan.customer.common.data.user.UserFeaturesRepository
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.common.data.vip.VipRewardsRepository
import com.pelnevan.customer.common.data.wishlist.WishlistRepository
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = TestTPSApp::class)
class BaseTPSAppTest {

    private val app: TestTPSApp = ApplicationProvider.getApplicationContext()

    @Before
    fun start() {
        StandIn.reset()
        // Without this wait, the lookups and the ready check below could run before the
        // configuration read, which happens on a background thread, has finished.
        app.awaitStarted()
    }

    // The app's start leaves Koin holding the app, its managers and every common
    // repository the screens and workers ask for, and the services report ready.
    @Test
    fun startRegistersTheCommonLayerInKoin() {
        // This is the Koin that this app's onCreate started. TestTPSApp stops any earlier Koin
        // before super.onCreate, so no earlier test's definitions remain.
        val koin = GlobalContext.get()
        // Both the static accessor and the Koin single must give back this exact object, not one
        // left over from an earlier test.
        assertSame(app, BaseTPSApp.instance())
        assertSame(app, koin.get<BaseTPSApp>())
        // assertSame shows that Koin hands out the app's own managers, not copies it built itself.
        assertSame(app.apiManager, koin.get<ApiManager>())
        assertSame(app.oauthManager, koin.get<OAuthManager>())
        // Each class is looked up by its KClass. A missing definition or an unresolvable
        // dependency throws and fails the test. The result is thrown away, because only resolution
        // is under test.
        listOf(
            ConfigRepository::class, NavigationRepository::class, ProductsRepository::class, SearchRepository::class,
            AddressBookRepository::class, WishlistRepository::class, StoreRepository::class, CollectionPointRepository::class,
            OrderHistoryRepository::class, CustomerDataSource::class, TokenRepository::class, UserRepository::class,
            CartRepository::class, DeliveryRepository::class, CreditCardRepository::class, PaymentModeRepository::class,
            CombinedPaymentDataSource::class, OrderRepository::class, ReferralRepository::class, EGiftCardRepository::class,
            TaggstarRepository::class, StockRepository::class, ReminderRepository::class, FormRepository::class,
            DeepLinkRepository::class, VipRewardsRepository::class, ReviewRepository::class, EngravingRepository::class,
            GiftWrapRepository::class, UserFeaturesRepository::class, SwipeToBuyRepository::class, ProductRepository::class,
        ).forEach { koin.get<Any>(it) }
        // TestTPSApp clears WorkManager before start, so this shows that this app's start set it
        // up again.
        assertTrue(WorkManager.isInitialized())

        // No idling follows the add. The assertion therefore holds only if addServiceListener runs
        // the action at once when services are already ready.
        var ready = false
        app.addServiceListener(object : AppAction() { override fun execute() { ready = true } })
        assertTrue(ready)
    }
}
