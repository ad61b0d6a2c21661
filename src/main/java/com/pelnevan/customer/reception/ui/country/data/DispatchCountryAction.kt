/*
 * Routes country-selector actions on the view model: a selection goes to selectCountry, and a
 * screen resume records the CountrySelector screen in analytics.
 */
package com.pelnevan.customer.reception.ui.country.data

import actions.CountrySelectorAction
import com.pelnevan.customer.common.entities.analytics.screen.AnalyticsScreen
import countryselector.ScreenResumedAction
import countryselector.SelectCountryAction

suspend fun CountrySelectorViewModel.dispatch(action: CountrySelectorAction) {
    when (action) {
        is SelectCountryAction -> selectCountry(action.country)
        ScreenResumedAction -> analytics.trackScreen(AnalyticsScreen.CountrySelector)
    }
}
