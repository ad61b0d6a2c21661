package com.pelnevan.customer.reception.ui

import androidx.navigation.NavController
import com.pelnevan.customer.common.ui.navigation.Destination

object ReceptionDestination : Destination {

    override val route = "welcome"

    /**
     * Opens the reception graph (Root), which starts at this welcome screen.
     */
    fun NavController.navigate(isCurrentSession: Boolean = false) {
        ReceptionDestinations.Root.navigate(this, isCurrentSession)
    }
}
