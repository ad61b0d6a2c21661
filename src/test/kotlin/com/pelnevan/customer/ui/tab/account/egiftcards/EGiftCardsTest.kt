/*
 * Signs in, waits for the cart to load, adds a product to it over the API, then opens the e-gift
 * cards screen from the Account tab. It checks that an active card is listed, adds a number
 * through the sheet, polls the server's carts for that number, and finds the spent card under the
 * Inactive tab.
 */
package com.pelnevan.customer.ui.tab.account.egiftcards

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.gartetra.asw.consumer2.network.model.order.OrderEntry
import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.R
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import testsupport.idleUntil
import com.pelnevan.customer.ui.tab.account.AccountAppTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import testsupport.StandIn

class EGiftCardsTest : AccountAppTest() {

    // The user's cards are listed from the server, the spent one under Inactive, and a card
    // number added in the sheet is put on the user's cart there.
    @Test
    fun cardsAreListedByStatusAndAnotherAdded() {
        signIn()
        // Waits until the CartRepository holds a cart, so that addToCart below acts on the loaded
        // cart.
        idleUntil { GlobalContext.get().get<CartRepository>().cartState.value.valueOrNull() != null }
        assertTrue(runBlocking { app.apiManager.cartController.addToCart(OrderEntry(product = Product(code = "P400"), quantity = 1)) }.isSuccessful)
        open(app.getString(R.string.accountEGiftCardsItem))
        await("6000000000000001")
        await("Add an e-gift card").performClick()
        await("Add gift card")
        // onNode needs exactly one text field on screen: the sheet's number field.
        compose.onNode(hasSetTextAction()).performTextInput("6000000000000002")
        tap("Add gift card")
        idleUntil { StandIn.store.carts.any { it.owner == "jane@shop.test" && "6000000000000002" in it.giftCards } }
        tap("Inactive")
        await("6000000000000003")
    }
}
