package com.pelnevan.customer.common.ui.composables

import android.net.Uri
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavController
import androidx.navigation.navArgument

import com.pelnevan.customer.common.ui.navigation.Destination

internal object InfoBottomSheet : Destination {
    override val route: String = "info"
    override val arguments: List<NamedNavArgument> =
        listOf(navArgument("message") { })

    /**
     * Encoding stops slashes and other reserved characters from splitting the route; "a b/c"
     * becomes "a%20b%2Fc", and Navigation decodes it back when it matches the route.
     */
    fun NavController.navigateToInfo(message: String) {
        navigate(
            "$route/${Uri.encode(message)}",
        )
    }
}
