package com.pelnevan.customer.common.data.swogo

import androidx.test.core.app.ApplicationProvider
import com.gartetra.asw.consumer2.network.model.order.OrderEntry
import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.TestTPSApp
import testsupport.idleUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = TestTPSApp::class)
class SwogoRepositoryTest {

    // With Swogo on in the configuration, the cart's products are sent for bundles, which
    // the repository's state then holds.
    @Test
    fun bundlesForTheCart() {
        StandIn.reset()
        ApplicationProvider.getApplicationContext<TestTPSApp>().awaitStarted()
        val swogo = GlobalContext.get().get<SwogoRepository>()
        runBlocking { swogo.getBundles(listOf(OrderEntry(product = Product(code = "P100")), OrderEntry(product = Product(code = "P400")))) }
        val state = runBlocking { swogo.uiState() }!!
        // The state can still be loading when returned, so the main looper is idled until loading
        // ends before the bundles are read.
        idleUntil { !state.value.isLoading }

        // Compared as a set because bundle order is not checked; each bundle becomes its list of
        // product codes, here one with P200 and one with P500.
        assertEquals(setOf(listOf("P200"), listOf("P500")), state.value.bundles!!.map { b -> b.items.map { it.product.code } }.toSet())
        // Only one Swogo request for both entries; the query string is cut off so method, host and
        // path are compared.
        assertEquals(listOf("GET api.swogo.net/SWOGO_ACCOUNT_ID/bundles/pdp"), StandIn.requests.filter { "swogo" in it }.map { it.substringBefore('?') })
    }
}
