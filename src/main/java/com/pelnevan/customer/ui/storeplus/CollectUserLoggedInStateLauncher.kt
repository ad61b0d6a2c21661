/*
 * Forwards straight to collectUserLoggedInState and returns its result unchanged.
 */
package com.pelnevan.customer.ui.storeplus

internal suspend fun StorePlusAppViewModel.collectUserLoggedInStateLauncher() = collectUserLoggedInState()
