package com.pelnevan.customer.ui.tab.account.egiftcards

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.gartetra.asw.consumer2.network.model.order.OrderEntry
import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import testsupport.idleUntil
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.ui.navigation.EGiftCardsDestination
import com.pelnevan.customer.ui.tab.account.AccountScreenTest
import com.pelnevan.customer.ui.tab.account.egiftcards.ui.eGiftCard
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import testsupport.StandIn

class EGiftCardsTest : AccountScreenTest() {

    // J39: the user's cards are listed from the server, and a card number added in the sheet is
    // put on the user's cart there.
    @Test
    fun aCardIsListedAndAnotherAdded() {
        idleUntil { GlobalContext.get().get<CartRepository>().cartState.value.valueOrNull() != null }
        assertTrue(runBlocking { app.apiManager.cartController.addToCart(OrderEntry(product = Product(code = "P400"), quantity = 1)) }.isSuccessful)
        screens(EGiftCardsDestination.routeDefinition()) { eGiftCard {} }
        await("6000000000000001")
        node("Add an e-gift card").performClick()
        await("Add gift card")
        compose.onNode(hasSetTextAction()).performTextInput("6000000000000002")
        node("Add gift card").performClick()
        idleUntil { StandIn.store.carts.any { it.owner == "jane@shop.test" && "6000000000000002" in it.giftCards } }
    }
}
