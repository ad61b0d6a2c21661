/*
 * Checks that EngravingRepository puts a product into a signed-in member's cart with engraving
 * lines, replaces those lines on the entry and then removes them. After each step the test
 * re-reads the cart and compares the lines stored on its only entry.
 */
package com.pelnevan.customer.common.data.engraving

import androidx.test.core.app.ApplicationProvider
import com.gartetra.asw.consumer2.network.model.order.ConfigurationInfo
import com.pelnevan.customer.common.TestTPSApp
import com.pelnevan.customer.common.data.product.ProductsRepository
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.entities.list.ListId
import com.pelnevan.customer.common.entities.sorce.DataSource
import com.pelnevan.customer.common.awaitMemberCart
import com.pelnevan.customer.common.signIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = TestTPSApp::class)
class EngravingRepositoryTest {

    // A product goes into the cart with its engraving, the engraving is changed on the
    // entry and then removed from it.
    @Test
    fun engravingAddedChangedAndRemoved() = runBlocking {
        StandIn.reset()
        ApplicationProvider.getApplicationContext<TestTPSApp>().awaitStarted()
        // Signing in and waiting for the member's cart come first, so the product goes into that
        // cart.
        signIn()
        awaitMemberCart()
        val koin = GlobalContext.get()
        val engraving = koin.get<EngravingRepository>()
        val cart = koin.get<CartRepository>()
        // Builds a one-element list: a giftOptionMessages configuration of type ENGRAVING whose
        // values are the given lines in order, one value per line.
        fun lines(vararg text: String) =
            listOf(ConfigurationInfo(configurationLabel = "giftOptionMessages", configurationValues = text.toList(), configuratorType = "ENGRAVING", status = "SUCCESS"))
        // Fetches the cart again on each call and returns the lines on its single entry's single
        // configuration, or null when that entry has no configuration infos; single() fails if the
        // cart holds more than one entry.
        fun engraved() = runBlocking { cart.fetchCart(DataSource.Failure) }!!.entries!!.single().configurationInfos?.single()?.configurationValues

        engraving.addProductWithEngraving(koin.get<ProductsRepository>().getProduct("P100"), lines("For Ann"), 1, ListId.Wishlist)
        assertEquals(listOf("For Ann"), engraved())
        // Index 0 is the cart's only entry; the two lines replace the earlier one rather than
        // being added to it.
        engraving.updateEntryEngraving(0, lines("For Ann", "With love"))
        assertEquals(listOf("For Ann", "With love"), engraved())
        // Passes the entry as fetched now, after the update.
        engraving.removeEngraving(cart.fetchCart(DataSource.Failure)!!.entries!!.single())
        // Null here means the entry's configurationInfos is null, because an empty list would make
        // single() throw.
        assertNull(engraved())
    }
}
