/*
 * Re-reads the user for CartKey after a save; the returned user is discarded.
 */
package com.pelnevan.customer.ui.tab.account.contactinfo.data

import cache.CartKey

internal class SaveChangesSaveUser(private val viewModel: ContactInfoViewModel) : suspend () -> Unit {

    override suspend fun invoke() {
        viewModel.userRepository.getUser(CartKey)
    }

}
