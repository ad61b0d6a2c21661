package com.pelnevan.customer.ui.tab.account.credentials.data

import com.pelnevan.customer.common.entities.error.requireNonNullOrThrow
import com.pelnevan.customer.common.entities.form.FormName
import com.pelnevan.customer.common.entities.sorce.DataSource

class EmailFormFetch(private val model: CredentialsChangeViewModel) {
    /**
     * Always requests with DataSource.Success; a null form is passed to requireNonNullOrThrow
     * instead of being returned.
     */
    suspend operator fun invoke() = model.formRepository.getForm(
        formName = FormName.CREDENTIALS_EMAIL_CHANGE,
        dataSource = DataSource.Success
    ).requireNonNullOrThrow()
}
