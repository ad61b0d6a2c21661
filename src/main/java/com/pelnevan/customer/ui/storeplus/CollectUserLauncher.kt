/*
 * Forwards straight to collectUser and returns its result unchanged.
 */
package com.pelnevan.customer.ui.storeplus

internal suspend fun StorePlusAppViewModel.collectUserLauncher() = collectUser()
