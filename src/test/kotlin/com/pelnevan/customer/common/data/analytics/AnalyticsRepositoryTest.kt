package com.pelnevan.customer.common.data.analytics

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import com.gartetra.asw.consumer2.network.model.Price
import com.gartetra.asw.consumer2.network.model.order.Order
import com.gartetra.asw.consumer2.network.model.order.OrderEntry
import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.powerreviews.network.tracking.ShadowFirebaseAnalytics
import com.pelnevan.customer.common.TestTPSApp
import com.pelnevan.customer.common.analytics.Analytics
import com.pelnevan.customer.common.data.product.ProductsRepository
import com.pelnevan.customer.common.entities.analytics.events.AnalyticsEvent
import com.pelnevan.customer.common.entities.analytics.events.checkout.checkoutOrderEvent
import com.pelnevan.customer.common.entities.analytics.events.promotion.promotionClickEvent
import com.pelnevan.customer.common.entities.analytics.events.promotion.promotionViewEvent
import com.pelnevan.customer.common.entities.list.ListId
import testsupport.idleUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.Attribution
import standin.str
import testsupport.StandIn

@RunWith(RobolectricTestRunner::class)
@Config(
    application = TestTPSApp::class, shadows = [ShadowFirebaseAnalytics::class],
    instrumentedPackages = ["com.google.firebase.analytics"]
)
class AnalyticsRepositoryTest {

    /**
     * Copies just the event names while holding the lock on the shadow's list, the same lock the
     * bundle read below takes; each access builds a new list.
     */
    private val events get() = synchronized(ShadowFirebaseAnalytics.events) { ShadowFirebaseAnalytics.events.map { it.first } }

    // The events the screens send are logged to Firebase under their names (the facade's
    // "view" is sent on wishlist adds and its "remove" when a list item shows); a purchase and a
    // campaign link also reach the attribution service.
    @Test
    fun eventsReachFirebaseAndAttribution() {
        StandIn.reset()
        ApplicationProvider.getApplicationContext<TestTPSApp>().awaitStarted()
        // Cleared after awaitStarted so that events logged while the app was starting do not count
        // toward the six expected below.
        ShadowFirebaseAnalytics.events.clear()
        val product = runBlocking { GlobalContext.get().get<ProductsRepository>().getProduct("P200") }
        Analytics.trackProductClick(product, 0, ListId.Wishlist)
        Analytics.trackAddToCart(product, 0, ListId.Wishlist)
        Analytics.trackProductView(product, null, ListId.FragranceFinder)
        Analytics.trackProductRemove(product, 3, ListId.Brand("Brume"))
        Analytics.trackEvent(AnalyticsEvent.promotionViewEvent("B1", "Spring", "banner", "0", "Carousel"))
        Analytics.trackEvent(AnalyticsEvent.promotionClickEvent("B1", "Spring", "banner", "0", "Carousel"))
        // The six calls map to six different names, so the count of six together with the set
        // comparison shows that each name was logged exactly once.
        idleUntil { events.size == 6 }
        assertEquals(setOf("select_item", "add_to_cart", "add_to_wishlist", "view_item_list", "select_promotion", "view_promotion"), events.toSet())

        val analytics = GlobalContext.get().get<AnalyticsRepository>()
        // A one-entry order for the P200-50 variant (size 50ml, quantity 1, base price 38.0) with
        // a GBP total of 38.0.
        val order = Order(code = "O-1", totalPrice = Price(currencyIso = "GBP", value = 38.0),
            entries = listOf(OrderEntry(product = Product(code = "P200-50", name = "Brume Cologne", size = "50ml"), quantity = 1, basePrice = Price(value = 38.0))))
        analytics.trackEvent(AnalyticsEvent.checkoutOrderEvent(order, swipeToBuy = false, guestCheckout = false))
        analytics.trackCampaign(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.shop.test/p/P200?utm_campaign=spring"))
            .putExtra("notification_page_url", "app://cart?utm_source=app&utm_campaign=spring"))
        val attribution = Attribution.state(StandIn.store)
        // Eight is the six facade events plus the purchase and the campaign_details event.
        idleUntil { attribution.events.isNotEmpty() && attribution.links.isNotEmpty() && events.size == 8 }
        // drop(6) leaves only the two new names, in the order they were tracked: the purchase
        // first, then the campaign.
        assertEquals(listOf("purchase", "campaign_details"), events.drop(6))
        // Each purchased item's variant is its product's size.
        val items = synchronized(ShadowFirebaseAnalytics.events) { ShadowFirebaseAnalytics.bundles["purchase"]!!.getParcelableArray("items")!! }
        // single() also checks that the order's one entry became exactly one item.
        assertEquals("50ml", (items.single() as Bundle).getString("item_variant"))
        assertEquals("PURCHASE", attribution.events.single().str("name"))
        // The link recorded is the intent's data URI, not the notification_page_url extra.
        assertEquals("https://www.shop.test/p/P200?utm_campaign=spring", attribution.links.single().str("link"))
    }
}
