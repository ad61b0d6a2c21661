package com.pelnevan.customer.common.data.purchase.swipetobuy

import androidx.test.core.app.ApplicationProvider
import com.pelnevan.customer.common.TestTPSApp
import com.pelnevan.customer.common.data.product.ProductsRepository
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import testsupport.idleUntil
import com.pelnevan.customer.common.awaitMemberCart
import com.pelnevan.customer.common.signIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = TestTPSApp::class)
class SwipeToBuyRepositoryTest {

    // For a shopper with a bag, a swipe makes a cart of its own for the product, set up
    // with the default address, the first home delivery mode, the card payment mode and the first
    // saved card; walking away deletes that cart.
    @Test
    fun swipeCartMadeReadyAndReleased() {
        StandIn.reset()
        ApplicationProvider.getApplicationContext<TestTPSApp>().awaitStarted()
        signIn()
        awaitMemberCart()
        val products = GlobalContext.get().get<ProductsRepository>()
        runBlocking { GlobalContext.get().get<CartRepository>().addToCart(products.getProduct("P100")) }
        val product = runBlocking { products.getProduct("P200") }
        val swipe = GlobalContext.get().get<SwipeToBuyRepository>()
        assertTrue(runBlocking { swipe.isSwipeToBuyAvailable(product, userLogged = true) })

        val ready = runBlocking { swipe.getSwipeToBuy(product) }
        val cart = ready.cart
        assertEquals(listOf("P200-50"), cart.entries!!.map { it.product?.code })
        assertEquals("A1", cart.deliveryAddress?.id)
        assertEquals("standard-gross", cart.deliveryMode?.code)
        assertEquals("tpsgbWorldpayCard", cart.paymentMode?.code)
        assertEquals("PD1", ready.selectedCard.id)

        runBlocking { swipe.releaseCart(cart) }
        idleUntil { StandIn.store.carts.none { it.code == cart.code } }
    }
}
