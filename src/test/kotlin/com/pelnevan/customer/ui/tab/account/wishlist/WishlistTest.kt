/*
 * Puts a product in the user's wishlist in StandIn.store, composes the wishlist screen on its own,
 * swipes the row left, and polls until the server's wishlist is empty.
 */
package com.pelnevan.customer.ui.tab.account.wishlist

import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import testsupport.idleUntil
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.ui.navigation.WishlistDestination
import com.pelnevan.customer.ui.tab.account.AccountScreenTest
import com.pelnevan.customer.ui.tab.account.wishlist.ui.wishlistScreen
import org.junit.Test
import testsupport.StandIn

class WishlistTest : AccountScreenTest() {

    // The user's wishlist is listed from the server, and a product swiped away is removed
    // there.
    @Test
    fun aSwipedProductLeavesTheWishlist() {
        // The test keeps this user object and later reads its wishlist, expecting to see the
        // server's removal.
        val jane = StandIn.store.users["jane@shop.test"]!!
        // Added before screens() so that the screen's first load of the wishlist includes it.
        jane.wishlist += "P400" to 0L
        screens(WishlistDestination.routeDefinition()) { wishlistScreen({}, { _, _ -> }) }
        await("Dunmore Daily Moisturiser").performTouchInput { swipeLeft() }
        idleUntil { jane.wishlist.isEmpty() }
    }
}
