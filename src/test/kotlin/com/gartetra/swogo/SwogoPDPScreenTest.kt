/*
 * Renders the product-page bundle screen with one three-item bundle and checks what is drawn and
 * what "Add to bag" emits. The screen receives a ready BundleState and reports user actions
 * through onSwogoAction, which the test collects into a list. The UI config is supplied through a
 * CompositionLocal. A rule chain registers ComponentActivity with Robolectric's package manager
 * before the compose rule starts, because that rule launches its host activity.
 */
package com.gartetra.swogo

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.gartetra.asw.consumer2.network.model.Price
import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.swogo.network.model.SwogoBundle
import com.gartetra.swogo.network.model.SwogoItem
import com.gartetra.swogo.ui.SwogoPDPScreen
import com.gartetra.swogo.ui.utils.CartAction
import com.gartetra.swogo.ui.utils.LocalSwogoConfigUI
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// A phone-sized screen, so the whole bundle with its button is on it.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h914dp-xxhdpi")
class SwogoPDPScreenTest {

    /**
     * Not annotated as a rule itself: it runs inside the chain below, so the activity is
     * registered before it starts.
     */
    val compose = createComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule { base, _ ->
        object : Statement() {
            // Registers the activity first, then runs the compose rule with the test inside it.
            override fun evaluate() {
                val app = RuntimeEnvironment.getApplication()
                shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
                base.evaluate()
            }
        }
    }.around(compose)

    private fun product(code: String, name: String, price: Double) =
        Product(code = code, name = name, price = Price(currencyIso = "GBP", value = price, formattedValue = "£%.2f".format(price)))

    // "Add to bag" hands on the bundle with its selected items only, chosen through the item's
    // toggle, with the theme the host provides.
    @Test
    fun addToBagSendsTheSelectedItems() {
        val bundle = SwogoBundle(mutableListOf(
            SwogoItem(product("P400", "Dunmore Daily Moisturiser", 24.0), isDefaultProduct = true),
            SwogoItem(product("P500", "Brume Hydrating Serum", 32.0), alternatives = listOf("P500", "P400")),
            SwogoItem(product("P200", "Brume Cologne", 38.0)),
        ))
        // Deselecting the third item keeps it out of both the total and the cart action. 24.00 +
        // 32.00 gives the £56.00 checked below, and only the first two codes are sent.
        bundle.items[2].isSelected = false
        val actions = mutableListOf<CartAction>()
        compose.setContent {
            CompositionLocalProvider(LocalSwogoConfigUI provides SwogoConfigUI()) {
                SwogoPDPScreen(swogoUIState = SwogoUseCase.BundleState(isLoading = false, bundles = listOf(bundle)), onSwogoAction = { actions += it })
            }
        }

        compose.onNodeWithText("Dunmore Daily Moisturiser", substring = true).assertExists()
        // Only the second item lists alternatives, so exactly one link is expected.
        assertEquals(1, compose.onAllNodesWithText("See alternatives").fetchSemanticsNodes().size)
        compose.onNodeWithText("£56.00").assertExists()
        compose.onNodeWithText("Add to bag").performClick()

        // single() and the cast fail the test unless exactly one action was sent and it is
        // AddToCart.
        val add = actions.single() as CartAction.AddToCart
        assertEquals(listOf("P400", "P500"), add.bundle.items.map { it.product.code })
    }
}
