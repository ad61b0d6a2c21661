/*
 * Requests the user from the view model's userRepository with DataSource.Success and returns the
 * result unchanged.
 */
package com.pelnevan.customer.ui.tab.account.credentials.data

import com.pelnevan.customer.common.entities.sorce.DataSource

class UserFetch(private val model: CredentialsChangeViewModel) {
    suspend operator fun invoke() = model.userRepository.getUser(dataSource = DataSource.Success)
}
