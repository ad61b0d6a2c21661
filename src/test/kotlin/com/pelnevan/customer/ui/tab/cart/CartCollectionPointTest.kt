package com.pelnevan.customer.ui.tab.cart

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelnevan.customer.common.data.product.ProductsRepository
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import testsupport.idleUntil
import com.pelnevan.customer.startHost
import com.pelnevan.customer.stopHost
import com.pelnevan.customer.ui.tab.cart.delivery.CollectionPointDetailsViewModel
import com.pelnevan.customer.ui.tab.cart.delivery.CollectionPointEntriesRemovalViewModel
import com.pelnevan.customer.ui.tab.cart.delivery.CollectionPointFinderViewModel
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import testsupport.StandIn
import com.pelnevan.customer.signInMember

/**
 * Collection point selection on the delivery step, through the app's Koin definitions against the
 * server stand-in, for a signed-in member with a cart.
 */
@RunWith(RobolectricTestRunner::class)
class CartCollectionPointTest {

    private val koin get() = GlobalContext.get()
    private val viewModels = mutableListOf<ViewModel>()

    private inline fun <reified T : ViewModel> viewModel(vararg parameters: Any): T =
        koin.get<T> { parametersOf(*parameters) }.also { viewModels += it }

    @Before
    fun signIn() {
        signInMember()
        runBlocking { koin.get<CartRepository>().addToCart(koin.get<ProductsRepository>().getProduct("P200"))!! }
    }

    @After
    fun stop() {
        viewModels.forEach { it.viewModelScope.cancel() }
        stopHost()
    }

    // Jobs 15 and 16: the finder lists the pickup stores near the shopper (without location
    // permission, near the fallback location), and a store picked there shows in its details.
    @Test
    fun findsCollectionPointsAndShowsOne() {
        val finder = viewModel<CollectionPointFinderViewModel>(SavedStateHandle())
        finder.setMapVisible(false)
        finder.loadAllStores(true)
        idleUntil { finder.state.value.list.isNotEmpty() }
        assertEquals(
            setOf("london-oxford-street", "london-kings-road"),
            finder.state.value.list.mapNotNull { it.stock?.name }.toSet(),
        )

        val details = viewModel<CollectionPointDetailsViewModel>("london-kings-road")
        idleUntil { details.state.value.store != null }
        assertEquals("London King's Road", details.state.value.store?.displayName)
        details.selectCollectionPoint()
        idleUntil { details.state.value.didSelectCollectionPoint }
        val cart = StandIn.store.carts.single { it.entries.isNotEmpty() }
        assertEquals("click-collect" to "london-kings-road", cart.deliveryMode to cart.pickupStore)
    }

    // Job 17: for a store that lacks some of the cart's products, the entries removal lists the
    // ones not in stock there.
    @Test
    fun listsEntriesNotInStockAtTheStore() {
        val finder = viewModel<CollectionPointFinderViewModel>(SavedStateHandle())
        finder.setMapVisible(false)
        finder.loadAllStores(true)
        idleUntil { finder.state.value.list.isNotEmpty() }

        val removal = viewModel<CollectionPointEntriesRemovalViewModel>("london-kings-road")
        idleUntil { removal.state.value.entries.isNotEmpty() }
        assertEquals(listOf("P200-50"), removal.state.value.entries.map { it.code })
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun host() = startHost()
    }
}
