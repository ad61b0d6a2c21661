/*
 * Extension that clears the saved flag by applying DismissSuccessState to the view model state.
 */
package com.pelnevan.customer.ui.tab.account.contactinfo.data

internal suspend fun ContactInfoViewModel.dismissSuccess() {
    updateState(DismissSuccessState())
}
