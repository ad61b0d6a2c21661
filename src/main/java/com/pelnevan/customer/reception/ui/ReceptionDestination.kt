package com.pelnevan.customer.reception.ui

import androidx.navigation.NavController
import com.pelnevan.customer.common.ui.navigation.Destination

object ReceptionDestination : Destination {

    override val route = "welcome"

    fun NavController.navigate(isCurrentSession: Boolean = false) {
        // The label keeps NavController as the extension receiver while Root supplies the dispatch
        // receiver.
        with(ReceptionDestinations.Root) {
            this@navigate.navigate(isCurrentSession)
        }
    }
}
