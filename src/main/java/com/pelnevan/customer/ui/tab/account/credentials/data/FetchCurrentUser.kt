/*
 * Reads the current user through the view model's userRepository, passing DataSource.Success; the
 * result can be null.
 */
package com.pelnevan.customer.ui.tab.account.credentials.data

import com.gartetra.asw.consumer2.network.model.user.User
import com.pelnevan.customer.common.entities.sorce.DataSource

class FetchCurrentUser(private val model: CredentialsChangeViewModel) {
    suspend operator fun invoke() : User? = model.userRepository.getUser(DataSource.Success)
}
