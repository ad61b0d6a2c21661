package com.pelnevan.customer.ui.tab.account.favoritebrand

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.performClick
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.ui.navigation.FavoriteBrandDestination
import com.pelnevan.customer.ui.tab.account.AccountScreenTest
import org.junit.Assert.assertEquals
import org.junit.Test
import testsupport.StandIn

class FavoriteBrandTest : AccountScreenTest() {

    // J40: a brand chosen from the list and confirmed becomes the user's favourite on the server,
    // and the screen then shows that brand's products.
    @Test
    fun aConfirmedBrandShowsItsProducts() {
        screens(FavoriteBrandDestination.routeDefinition()) { favoriteBrandScreen({}, { _, _ -> }, {}, {}) }
        // The stand-in's brand root has no brands under it, so the brand is picked from the
        // featured row (aurel, brume, coralie, dunmore): logos only.
        await("Featured brands")
        compose.onAllNodes(hasClickAction() and hasParent(SemanticsMatcher.keyIsDefined(SemanticsProperties.HorizontalScrollAxisRange)))[1].performClick()
        await("Confirm").performClick()
        await("Brume Hydrating Serum", substring = true)
        assertEquals("brume", StandIn.store.users["jane@shop.test"]!!.profile.getAsJsonObject("favouriteBrand")["brand"].asString)
    }
}
