package com.pelnevan.customer.ui.tab.products

import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.rememberNavController
import androidx.navigation.plusAssign
import androidx.test.core.app.ApplicationProvider
import com.google.accompanist.navigation.material.BottomSheetNavigator
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.ModalBottomSheetLayout
import com.pelnevan.customer.App
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.ui.navigation.productsRootScreens
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StandIn
import testsupport.idleUntil

/**
 * The products tab's sheets on the root graph (mini PDP, gift wrap, engraving), opened from the
 * tab as the main activity hosts them: a bottom-sheet navigator around the graphs.
 */
@OptIn(ExperimentalMaterialNavigationApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp-xxhdpi")
class ProductsSheetsTest : ProductsHostTest() {

    @Before
    fun start() {
        ProductsTestHost.awaitStarted(ApplicationProvider.getApplicationContext<App>())
        ProductsTestHost.open { ProductsTabWithSheets() }
    }

    // A list tile's "Add to bag" for a product with shades opens the mini PDP, where the
    // chosen shade goes into the cart.
    @Test
    fun quickAddAShadeFromTheMiniPdp() {
        val cart = GlobalContext.get().get<CartRepository>()
        idleUntil { cart.cartState.value.valueOrNull() != null }
        compose.search("lipstick")
        compose.awaitText("Coralie Velvet Lipstick")
        compose.awaitText("ADD TO BAG").performClick()

        compose.awaitText("Product")
        compose.awaitText("Nude").performClick()
        idleUntil { StandIn.requests.any { it.endsWith("/products/P300-NUDE") } }
        // The sheet's own button, drawn over the list after the tile's (its click action: the
        // sheet may still be sliding in); it is enabled again once the chosen shade has loaded.
        compose.waitUntil(30_000) {
            val buttons = compose.onAllNodesWithText("Add to bag", ignoreCase = true).fetchSemanticsNodes()
            buttons.size >= 2 && SemanticsProperties.Disabled !in buttons.last().config
        }
        compose.onAllNodesWithText("Add to bag", ignoreCase = true).onLast().performSemanticsAction(SemanticsActions.OnClick)
        idleUntil { cart.cartState.value.valueOrNull()?.entries.orEmpty().isNotEmpty() }
        val entries = cart.cartState.value.valueOrNull()?.entries.orEmpty()
        assertEquals(listOf("P300-NUDE" to 1), entries.map { it.product?.code to it.quantity })
    }
}

/** The products tab with the root graph's sheets, as MainActivity lays them out. */
@OptIn(ExperimentalMaterialNavigationApi::class)
@Composable
fun ProductsTabWithSheets() {
    val navController = rememberNavController()
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    val bottomSheetNavigator = remember { BottomSheetNavigator(sheetState).also { navController.navigatorProvider += it } }
    ModalBottomSheetLayout(bottomSheetNavigator = bottomSheetNavigator) {
        ProductsTab(navController) { productsRootScreens(navController) }
    }
}
