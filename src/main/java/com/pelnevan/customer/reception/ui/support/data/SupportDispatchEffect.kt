/*
 * Sends the fixed Support screen through the support view model's analytics object, with no screen
 * passed in.
 */
package com.pelnevan.customer.reception.ui.support.data

import com.pelnevan.customer.common.entities.analytics.screen.AnalyticsScreen

class SupportDispatchEffect(private val viewModel: SupportViewModel) {
    suspend fun execute() {
        viewModel.analytics.send(AnalyticsScreen.Support)
    }
}
