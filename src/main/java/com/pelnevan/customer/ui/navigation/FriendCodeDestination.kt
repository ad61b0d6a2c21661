/*
 * Declares the friend-code route and a navigate() extension, usable only with
 * FriendCodeDestination as receiver in scope.
 */
package com.pelnevan.customer.ui.navigation

import androidx.navigation.NavController
import com.pelnevan.customer.common.ui.navigation.Destination

object FriendCodeDestination : Destination {
    override val route = "friend-code"

    fun NavController.navigate() {
        navigate(route)
    }
}
