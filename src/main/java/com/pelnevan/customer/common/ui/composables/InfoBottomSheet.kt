package com.pelnevan.customer.common.ui.composables

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavController
import androidx.navigation.navArgument

import com.pelnevan.customer.common.ui.navigation.Destination

import java.net.URLEncoder

internal object InfoBottomSheet : Destination {
    override val route: String = "info"
    override val arguments: List<NamedNavArgument> =
        listOf(navArgument("message") { })

    /**
     * Encoding stops slashes and other reserved characters from splitting the route; "a b/c"
     * becomes "a+b%2Fc".
     */
    fun NavController.navigateToInfo(message: String) {
        navigate(
            "$route/${URLEncoder.encode(message, "UTF-8")}",
        )
    }
}
