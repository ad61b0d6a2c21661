/*
 * Exercises the wishlist from the favourites screen, the new-products grid and the product page,
 * all through one WishlistRepository used by a signed-in member. Each change goes through a view
 * model or an action to the wishlist controller. The test then waits on the repository's
 * wishlistState and compares what the repository reports with what StandIn's stored user now
 * holds. setUp must reset StandIn, await configuration and sign in before the lazy repository is
 * first used. The new-products test also covers the flow into pagedProducts and the global
 * ProductsHolder emptied by clearNewProducts.
 */
package com.gartetra.storeplus

import androidx.paging.PagingData
import androidx.test.core.app.ApplicationProvider
import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.socialwall.SocialWallTestApp
import testsupport.idleUntil
import com.gartetra.storeplus.data.ProductsHolder
import com.gartetra.storeplus.data.WishlistRepository
import com.gartetra.storeplus.ui.screen.favorites.StorePlusFavoriteViewModel
import com.gartetra.storeplus.ui.screen.favorites.WishListState
import com.gartetra.storeplus.ui.screen.favorites.onWishlistClick
import com.gartetra.storeplus.ui.screen.newproducts.StorePlusNewProductsViewModel
import com.gartetra.storeplus.ui.screen.newproducts.StorePlusNewProductsWishlistToggle
import com.gartetra.storeplus.ui.screen.newproducts.clearNewProducts
import com.gartetra.storeplus.ui.screen.newproducts.collectNewProducts
import com.gartetra.storeplus.ui.screen.pip.StorePlusPIPScreenViewModel
import com.gartetra.storeplus.ui.screen.pip.initialProductCheck
import com.gartetra.storeplus.ui.screen.pip.variantClickAction
import com.gartetra.storeplus.ui.screen.pip.wishlistClickAction
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = SocialWallTestApp::class)
class StorePlusWishlistTest {

    private val app: SocialWallTestApp = ApplicationProvider.getApplicationContext()
    /**
     * Lazy, so the controller is read from apiManager only when a test first uses it, after setUp
     * has configured the app and signed in.
     */
    private val wishlistRepository by lazy { WishlistRepository(app.apiManager.wishlistController) }

    @Before
    fun setUp() {
        StandIn.start()
        StandIn.reset()
        app.awaitConfiguration()
        // The sign-in completes before each test, so every wishlist call in it is made for this
        // member, whose stored list the helper below reads.
        runBlocking { app.oauthManager.getLoggedUserToken("jane@shop.test", "Secret123!") }
    }

    /**
     * Reads the member's wishlist straight from StandIn's store. Each entry is a pair whose first
     * part is the product code, so the result is the codes in stored order.
     */
    private fun wishlistOfJane() = StandIn.store.user("jane@shop.test")!!.wishlist.map { it.first }

    /**
     * The repository's own view of the list. It casts to Success, so calling it in any other state
     * throws, and each !! fails on a missing wishlist, entry list or product.
     */
    private fun wishlistCodes() = (wishlistRepository.wishlistState.value as WishListState.Success).wishlist!!.entries!!.map { it.product!!.code }

    // SP3: a favourite's heart adds a product to the wishlist and, tapped again, takes it off.
    @Test
    fun favouritesToggleTheWishlist() {
        val viewModel = StorePlusFavoriteViewModel(wishlistRepository)

        // inWishlist = false means the heart was off, so the click adds the product.
        viewModel.onWishlistClick(Product(code = "P100"), inWishlist = false)
        idleUntil { wishlistRepository.wishlistState.value is WishListState.Success }
        assertEquals(listOf("P100"), wishlistOfJane())
        assertEquals(listOf("P100"), wishlistCodes())

        viewModel.onWishlistClick(Product(code = "P100"), inWishlist = true)
        // After removal the test awaits a Success whose entries are null or empty. A plain
        // is-Success check would already hold from the add.
        idleUntil { (wishlistRepository.wishlistState.value as? WishListState.Success)?.wishlist?.entries.isNullOrEmpty() }
        assertEquals(emptyList<String>(), wishlistOfJane())
    }

    @Test
    fun aRefusedChangeIsAnError() = runBlocking {
        // Removing a product the member has not wishlisted is refused: the call returns false and
        // the repository's state moves to Error.
        assertEquals(false, wishlistRepository.removeFromWishlist(Product(code = "P200")))
        assertTrue(wishlistRepository.wishlistState.value is WishListState.Error)
    }

    // SP4: the new products reach the grid, and their hearts change the wishlist.
    @Test
    fun newProductsReachTheGridAndToggleTheWishlist() {
        val pages = PagingData.from(listOf(Product(code = "P500"), Product(code = "P400")))
        val viewModel = StorePlusNewProductsViewModel(flowOf(pages), wishlistRepository)
        // Kept to compare by identity. The wait below ends on any new value, which shows
        // collectNewProducts has pushed the pages in.
        val initial = viewModel.pagedProducts.value
        val scope = MainScope()
        scope.launch { collectNewProducts(viewModel) }
        idleUntil { viewModel.pagedProducts.value !== initial }
        // Collection is cancelled once the value has changed, so the MainScope does not keep
        // running into the wishlist steps.
        scope.cancel()
        assertNotSame(initial, viewModel.pagedProducts.value)

        // false is the heart's current state (not wishlisted), so invoking the toggle adds P500.
        StorePlusNewProductsWishlistToggle(viewModel).invoke(Product(code = "P500"), false)
        idleUntil { wishlistRepository.wishlistState.value is WishListState.Success }
        assertEquals(listOf("P500"), wishlistOfJane())

        // ProductsHolder is a shared object. It is filled by hand here so clearNewProducts has
        // something to empty.
        ProductsHolder.products = listOf(Product(code = "P500"))
        clearNewProducts()
        assertEquals(emptyList<Product>(), ProductsHolder.products)
    }

    // SP5: the product page brings the scanned product up to date, switches variants and
    // wishlists what it shows.
    @Test
    fun productPageLoadsTheProductChoosesAVariantAndWishlistsIt() = runBlocking {
        val viewModel = StorePlusPIPScreenViewModel(app.apiManager.productController)

        // Only the code is passed in, yet the returned product carries a name and three variant
        // options, so the full product was fetched from the catalogue.
        val shown = viewModel.initialProductCheck(Product(code = "P100"))!!
        assertEquals("Aurel Eau de Parfum", shown.name)
        assertEquals(3, shown.variantOptions!!.size)

        // Choosing a variant both returns it and makes it the product the view model shows. The
        // next line and the wishlist step rely on that.
        val variant = viewModel.variantClickAction("P100-50")!!
        assertEquals(65.0, variant.price!!.value!!, 0.001)
        assertEquals("P100-50", viewModel.product.value!!.code)

        // Wishlists whatever the page now shows, so the stored code is the variant's, not the base
        // product's.
        wishlistClickAction(wishlistRepository, isWishlisted = false, product = viewModel.product.value!!)
        assertEquals(listOf("P100-50"), wishlistOfJane())
    }
}
