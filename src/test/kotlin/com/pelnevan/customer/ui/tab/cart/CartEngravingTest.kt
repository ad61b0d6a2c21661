package com.pelnevan.customer.ui.tab.cart

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.pelnevan.customer.App
import com.pelnevan.customer.MainActivity
import com.pelnevan.customer.R
import com.pelnevan.customer.common.data.engraving.EngravingRepository
import com.pelnevan.customer.common.data.product.ProductsRepository
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.entities.sorce.DataSource
import com.pelnevan.customer.leaveHost
import com.pelnevan.customer.signInMember
import com.pelnevan.customer.startHost
import com.pelnevan.customer.stopHost
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StandIn
import testsupport.idleUntil

/**
 * An engraving edited from the Bag tab, as the app reaches it from its start, with the engraving
 * sheet the root graph opens over it and the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp-xxhdpi")
class CartEngravingTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app get() = ApplicationProvider.getApplicationContext<App>()

    private fun shows(text: String) =
        compose.onAllNodesWithText(text, ignoreCase = true, substring = true).fetchSemanticsNodes().isNotEmpty()

    @After
    fun stop() = stopHost()

    // From the cart: the engraving is charged (its row shows the engraving's price, the bag's
    // total takes it in); editing the entry's engraving and submitting new lines replaces it.
    @Test
    fun editingAnEngravingReplacesIt() {
        signInMember()
        val koin = GlobalContext.get()
        val cart = koin.get<CartRepository>()
        runBlocking {
            val entry = cart.addToCart(koin.get<ProductsRepository>().getProduct("P100"))!!.entries!!.single()
            val engraving = cart.buildConfigurationInfos("ENGRAVING", "ENGRAVING", listOf("OLD LINE"), "giftOptionMessages")
            koin.get<EngravingRepository>().addEngravingToEntry(entry.entryNumber!!, engraving)
            cart.fetchCart(DataSource.Success)
        }

        openBag()
        idleUntil { shows("£10.00") && shows("£55.00") }
        replaceTheEngraving()
        idleUntil { engravings() != listOf(listOf("OLD LINE")) }
        assertEquals(listOf(listOf("NEW LINE", "FOR YOU")), engravings())
    }

    // On an entry whose number is not its place in the bag (the entry before it was removed):
    // the new lines replace that entry's engraving.
    @Test
    fun editingTheEngravingOfALaterEntryReplacesIt() {
        signInMember()
        val koin = GlobalContext.get()
        val cart = koin.get<CartRepository>()
        val products = koin.get<ProductsRepository>()
        runBlocking {
            val first = cart.addToCart(products.getProduct("P600"))!!.entries!!.single()
            val entry = cart.addToCart(products.getProduct("P100"))!!.entries!!.single { it.entryNumber != first.entryNumber }
            cart.updateEntry(first, 0)
            val engraving = cart.buildConfigurationInfos("ENGRAVING", "ENGRAVING", listOf("OLD LINE"), "giftOptionMessages")
            koin.get<EngravingRepository>().addEngravingToEntry(entry.entryNumber!!, engraving)
            cart.fetchCart(DataSource.Success)
        }

        openBag()
        replaceTheEngraving()
        idleUntil { engravings() != listOf(listOf("OLD LINE")) }
        assertEquals(listOf(listOf("NEW LINE", "FOR YOU")), engravings())
    }

    // Starts the app and opens the Bag tab.
    private fun openBag() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val bag = app.getString(R.string.cartLabel)
        idleUntil {
            compose.mainClock.advanceTimeBy(500)
            controller.get().contentReady.value && shows(bag)
        }
        compose.onNodeWithText(bag).performClick()
    }

    // Edits the entry's engraving from its row and submits the lines "NEW LINE" and "FOR YOU".
    private fun replaceTheEngraving() {
        val editButtons = compose.onAllNodes(hasClickAction() and hasAnySibling(hasText(app.getString(R.string.engravingNameIcon))))
        idleUntil { editButtons.fetchSemanticsNodes().isNotEmpty() }
        // The entry's row holds its buttons; the engraving's remove and edit buttons come last.
        editButtons[editButtons.fetchSemanticsNodes().size - 1].performClick()

        line(1).performTextInput("NEW LINE")
        line(2).performTextInput("FOR YOU")
        compose.onNode(hasText(app.getString(R.string.update_engraving), ignoreCase = true) and hasClickAction())
            .performSemanticsAction(SemanticsActions.OnClick)
    }

    // The engraving lines of the member's one cart entry, as the stand-in holds them.
    private fun engravings() = StandIn.store.carts.single { it.entries.isNotEmpty() }.entries.single().configurationInfos
        ?.map { it.asJsonObject }?.filter { it["configuratorType"]?.asString == "ENGRAVING" }
        ?.map { info -> info["configurationValues"].asJsonArray.map { it.asString } }

    private fun line(n: Int) = compose.run {
        idleUntil { onAllNodes(hasSetTextAction() and hasText("Line $n")).fetchSemanticsNodes().isNotEmpty() }
        onNode(hasSetTextAction() and hasText("Line $n"))
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun network() = startHost()

        @AfterClass
        @JvmStatic
        fun leave() {
            leaveHost()
            StandIn.reset()
        }
    }
}
