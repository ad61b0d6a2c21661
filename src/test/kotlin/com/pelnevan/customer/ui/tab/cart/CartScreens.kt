package com.pelnevan.customer.ui.tab.cart

import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.ui.test.isEnabled
import org.junit.Assert.assertTrue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.compose.composable
import androidx.test.core.app.ApplicationProvider
import com.pelnevan.customer.common.data.product.ProductsRepository
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.ui.tab.cart.delivery.CartDeliveryViewModel
import com.pelnevan.customer.ui.tab.cart.payment.selection.data.BrandUIState
import com.pelnevan.customer.ui.tab.cart.payment.selection.data.CartPaymentEvent
import com.pelnevan.customer.ui.tab.cart.payment.selection.data.CartPaymentViewModel
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import standin.Order
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.ModalBottomSheetLayout
import com.google.accompanist.navigation.material.rememberBottomSheetNavigator
import com.pelnevan.customer.common.AppConfigKey
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.ui.ActivityListener
import com.pelnevan.customer.common.ui.ActivityListenerRegistry
import com.pelnevan.customer.common.ui.LocalActivityCommandReceiver
import com.pelnevan.customer.common.ui.composables.LocalConfigRepository
import com.pelnevan.customer.common.ui.composables.LocalImageBaseUrl
import com.pelnevan.customer.common.ui.composables.LocalWebBaseUrl
import testsupport.idleUntil
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import testsupport.StandIn
import com.pelnevan.customer.signInMember
import testsupport.startFirebase
import android.app.Application
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.isOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.hasParent
import com.pelnevan.customer.MainActivity
import com.pelnevan.customer.common.entities.sorce.DataSource
import org.robolectric.Robolectric
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextReplacement
import com.pelnevan.customer.awaitServices
import com.pelnevan.customer.common.data.user.UserFeaturesRepository

/**
 * The cart screens as the cart graph registers them: route functions composed in a NavHost on the
 * running App (signed in on the stand-in), their ViewModels from the app's Koin, and the locals
 * MainActivity provides, with what the screens ask of the activity recorded.
 */
class CartScreens(private val compose: ComposeContentTestRule) {

    val koin get() = GlobalContext.get()
    val commands = mutableListOf<ActivityListener>()
    lateinit var navController: NavHostController

    fun signIn() {
        signInMember()
    }

    /**
     * The referral requests go to the referral service's https host and carry the app's Firebase
     * installation id: Firebase is started again for this test's app, as TestTPSApp does.
     */
    fun acceptReferralRequests() {
        ApplicationProvider.getApplicationContext<Application>().startFirebase()
    }

    /** A card order placed on the payment step, waiting on the provider's page: its page and order. */
    fun placeCardOrder(): Pair<String, Order> {
        val scope = MainScope()
        val viewModels = mutableListOf<ViewModel>()
        runBlocking { koin.get<CartRepository>().addToCart(koin.get<ProductsRepository>().getProduct("P200"))!! }
        val delivery = koin.get<CartDeliveryViewModel>().also { viewModels += it }
        idleUntil { delivery.state.value.canContinueCheckout }
        val payment = koin.get<CartPaymentViewModel>().also { viewModels += it }
        val events = mutableListOf<BrandUIState>()
        scope.launch { payment.eventFlow.collect { e -> e.event?.let { events += it } } }
        fun data() = payment.uiState.value.data.dataValue()
        idleUntil { data()?.cart?.paymentMode != null }
        payment.dispatch(CartPaymentEvent.SelectSavedCreditCard(data()!!.savedCreditCards.single().id!!))
        idleUntil { data()?.cart?.paymentMode?.code == "tpsgbWorldpayCard" }
        payment.dispatch(CartPaymentEvent.SetBillingAddressSameAsDeliveryAddress(true))
        idleUntil { data()?.canPay == true }
        payment.dispatch(CartPaymentEvent.Submit)
        idleUntil { events.isNotEmpty() }
        scope.cancel()
        viewModels.forEach { it.viewModelScope.cancel() }
        return (events.single() as BrandUIState.ExternalPayment).url to StandIn.store.orders.last()
    }

    fun show(start: String, graph: NavGraphBuilder.() -> Unit) = compose.setContent { Host(start, graph) }

    /** Shows the screens of [graph] and goes to one of them by its destination's own navigate function. */
    fun open(route: () -> Unit, graph: NavGraphBuilder.() -> Unit) {
        show("start") { composable("start") {}; graph() }
        compose.waitForIdle()
        compose.runOnIdle(route)
    }

    // As MainActivity's content: bottom-sheet routes (the referral share sheet) show in its sheet layout.
    @OptIn(ExperimentalMaterialNavigationApi::class)
    @Composable
    private fun Host(start: String, graph: NavGraphBuilder.() -> Unit) {
        val sheets = rememberBottomSheetNavigator()
        navController = rememberNavController(sheets)
        val config = remember { koin.get<ConfigRepository>() }
        val imageBaseUrl by remember { config.createConfigFlow(AppConfigKey.ImageBaseUrl) }.collectAsState("")
        val webBaseUrl by remember { config.createConfigFlow(AppConfigKey.WebBaseUrl) }.collectAsState("")
        CompositionLocalProvider(
            LocalConfigRepository provides config,
            LocalImageBaseUrl provides imageBaseUrl,
            LocalWebBaseUrl provides webBaseUrl,
            LocalActivityCommandReceiver provides ActivityListenerRegistry { commands += it },
        ) {
            ModalBottomSheetLayout(sheets) { NavHost(navController, startDestination = start, builder = graph) }
        }
    }

    fun await(condition: () -> Boolean) = idleUntil { compose.waitForIdle(); condition() }

    /** Lets the screens' delays of [millis] pass. */
    fun advance(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    fun shown(text: String, substring: Boolean = true) =
        compose.onAllNodes(hasText(text, substring = substring, ignoreCase = true)).fetchSemanticsNodes().isNotEmpty()

    /** Waits until a node with [text] is shown, and returns it. */
    fun awaitText(text: String, substring: Boolean = true): SemanticsNodeInteraction {
        await { shown(text, substring) }
        return compose.onAllNodes(hasText(text, substring = substring, ignoreCase = true))[0]
    }
}

/** Waits until [condition] holds, the screens composing and their clock running meanwhile. */
fun ComposeTestRule.await(condition: () -> Boolean) = idleUntil { waitForIdle(); condition() }

/** Whether a node with [text] (a part of its text, any case) is on screen. */
fun ComposeTestRule.shows(text: String) =
    onAllNodesWithText(text, substring = true, ignoreCase = true).fetchSemanticsNodes().isNotEmpty()

/** Waits for a node with [text] (a part of its text, any case) and taps it. */
fun ComposeTestRule.tap(text: String) {
    await { shows(text) }
    onAllNodesWithText(text, substring = true, ignoreCase = true)[0].performClick()
}

/**
 * The app from its start (MainActivity on the stand-in) for the signed-in member whose bag holds
 * [codes] (as [prepare] then leaves it), on the bottom bar's Bag tab.
 */
fun ComposeTestRule.openBag(vararg codes: String = arrayOf("P200"), prepare: suspend () -> Unit = {}): MainActivity {
    signInMember()
    val koin = GlobalContext.get()
    val cart = koin.get<CartRepository>()
    runBlocking {
        codes.forEach { cart.addToCart(koin.get<ProductsRepository>().getProduct(it))!! }
        prepare()
        cart.fetchCart(DataSource.Success)
    }
    val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    // The welcome-back splash leaves on the composition's clock.
    idleUntil { mainClock.advanceTimeBy(500); controller.get().contentReady.value && shows("Bag") }
    onNodeWithText("Bag").performClick()
    await { shows("Checkout ") }
    return controller.get()
}

/**
 * The app from its start (MainActivity on the stand-in put back to its seed) for a guest who leaves
 * the welcome screen by Continue shopping and bags [codes], on the bottom bar's Bag tab.
 */
fun ComposeTestRule.openGuestBag(vararg codes: String): MainActivity {
    StandIn.reset()
    awaitServices()
    val koin = GlobalContext.get()
    runBlocking { koin.get<UserFeaturesRepository>().needTutorial() }
    val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    tap("Continue shopping")
    await { !shows("Continue shopping") && shows("Bag") }
    runBlocking { codes.forEach { koin.get<CartRepository>().addToCart(koin.get<ProductsRepository>().getProduct(it))!! } }
    onNodeWithText("Bag").performClick()
    return controller.get()
}

/** Fills the form's fields, each named by its label, with the values given. */
fun ComposeTestRule.fill(vararg fields: Pair<String, String>) = fields.forEach { (field, value) ->
    await { onAllNodes(hasSetTextAction() and hasText(field)).fetchSemanticsNodes().isNotEmpty() }
    onNode(hasSetTextAction() and hasText(field)).performTextReplacement(value)
}

private fun View.webView(): WebView? =
    this as? WebView ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).webView() } }

/** Pays on the payment step; the provider's page opens with the order's link and sends the shopper back. */
fun ComposeTestRule.payOnTheProvidersPage(activity: MainActivity): Order {
    val orders = StandIn.store.orders.size
    val pay = hasText("items)", substring = true, ignoreCase = true) and isEnabled()
    await { onAllNodes(pay).fetchSemanticsNodes().isNotEmpty() }
    onNode(pay).performClick()
    var web: WebView? = null
    await { StandIn.store.orders.size > orders && activity.window.decorView.webView().also { web = it }?.url != null }
    val order = StandIn.store.orders.last()
    assertTrue(web!!.url!!.startsWith("http://pay.shop.test/pay/${order.guid}?") && "http%3A%2F%2Fpay.shop.test%2Freturn%2Fsuccess" in web!!.url!!)
    runOnIdle { web!!.webViewClient.shouldOverrideUrlLoading(web!!, providerReturn(order.code)) }
    return order
}

/** The provider's page sending the shopper back to the shop's success address for the order [code]. */
fun providerReturn(code: String) = object : WebResourceRequest {
    override fun getUrl() = Uri.parse("http://pay.shop.test/return/success?orderKey=$code")
    override fun isForMainFrame() = true
    override fun isRedirect() = true
    override fun hasGesture() = false
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = emptyMap<String, String>()
}

/** From the Bag tab through checkout's delivery step (the member's default delivery) to payment. */
fun ComposeTestRule.checkoutToPayment() {
    tap("Checkout ")
    await { shows("Next day delivery") }
    tap("Continue to payment")
    // The step has loaded once it shows its default payment mode (card) chosen.
    await { onAllNodes(isSelected() and hasParent(hasText("Card"))).fetchSemanticsNodes().isNotEmpty() }
}

/** On the payment step, chooses the payment row showing [text] and the delivery address as billing address. */
fun ComposeTestRule.choosePayment(text: String) {
    tap(text)
    await { onAllNodes(isSelected() and hasParent(hasText(text, substring = true))).fetchSemanticsNodes().isNotEmpty() }
    onNode(isToggleable()).performClick()
    await { onAllNodes(isToggleable() and isOn()).fetchSemanticsNodes().isNotEmpty() }
}

/** The member's current cart on the stand-in. */
fun memberCart() = StandIn.store.carts.last { it.owner == "jane@shop.test" }
