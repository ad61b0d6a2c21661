package com.valvilio.attribution.sdk

import android.app.Application
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.Attribution
import testsupport.StandIn

/**
 * Purchases and campaign links reach the attribution service (the stand-in) as the app's analytics
 * data source reports them: set up with the app's key asset and the literal endpoint, then one call.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RakutenAdvertisingAttributionTest {

    /**
     * A getter, so every access returns Robolectric's current application.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        StandIn.start()
        StandIn.reset()
        // The key asset is read as text; use closes the reader.
        val privateKey = app.assets.open("private_key").bufferedReader().use { it.readText() }
        // The package name and "installation-1" passed here are what the assertions later find as
        // bundle_identifier and device_id.
        RakutenAdvertisingAttribution.m.r(
            app,
            a(app.packageName, "1.0", privateKey, "https://api.rakutenadvertising.io/v2/", "installation-1")
        )
    }

    @Test
    fun purchaseEventIsSentSignedWithTheAppKey() {
        // One item at 40.0 with quantity 2, so the 80.0 revenue agrees with 2 × 40.0.
        RakutenAdvertisingAttribution.m.q(
            "PURCHASE",
            EventData("00001001", null, "GBP", 80.0, 5.0, 15.0, "SPRING", null, null),
            arrayOf(ContentItem("P100-50", 40.0, "Eau de Parfum", 2))
        )

        val event = awaitFirst { Attribution.state(StandIn.store).events }
        assertEquals("PURCHASE", event.get("name").asString)
        assertEquals("00001001", event.getAsJsonObject("event_data").get("transaction_id").asString)
        // A delta of 0.0 demands the exact revenue.
        assertEquals(80.0, event.getAsJsonObject("event_data").get("revenue").asDouble, 0.0)
        val item = event.getAsJsonArray("content_items")[0].asJsonObject
        // The backslash keeps the dollar sign literal in the key name.
        assertEquals("P100-50", item.get("\$sku").asString)
        assertEquals(2, item.get("\$quantity").asInt)
        assertEquals(app.packageName, event.getAsJsonObject("user_data").get("bundle_identifier").asString)
        assertEquals("installation-1", event.getAsJsonObject("device_data").get("device_id").asString)
    }

    @Test
    fun campaignLinkIsResolved() {
        RakutenAdvertisingAttribution.m.o("https://www.shop.test/c/perfume?ranMID=123&ranSiteID=abc")

        val link = awaitFirst { Attribution.state(StandIn.store).links }
        // The link is recorded as given, query string included.
        assertEquals("https://www.shop.test/c/perfume?ranMID=123&ranSiteID=abc", link.get("link").asString)
        assertEquals(app.packageName, link.getAsJsonObject("user_data").get("bundle_identifier").asString)
    }

    private fun awaitFirst(kept: () -> List<JsonObject>): JsonObject {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            synchronized(StandIn.store) { kept().firstOrNull() }?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("nothing reached the stand-in; requests: ${StandIn.requests}")
    }
}
