package com.pelnevan.customer.ui.tab.account.favoritebrand

import com.pelnevan.customer.R
import com.pelnevan.customer.ui.tab.account.AccountAppTest
import org.junit.Assert.assertEquals
import org.junit.Test
import testsupport.StandIn

class FavoriteBrandTest : AccountAppTest() {

    // A brand chosen from the brand list and confirmed becomes the user's favourite on the
    // server, and the screen then shows that brand's products.
    @Test
    fun aConfirmedBrandShowsItsProducts() {
        signIn()
        open(app.getString(R.string.accountFavouriteBrandsItem))
        tap("Brume")
        tap(app.getString(R.string.favourite_alert_action))
        await("Brume Hydrating Serum", substring = true)
        assertEquals("brume", StandIn.store.users["jane@shop.test"]!!.profile.getAsJsonObject("favouriteBrand")["brand"].asString)
    }
}
