/*
 * Loads the screen by setting a loading state, then requesting the email form, password form and
 * user in parallel, and building the data from them.
 */
package com.pelnevan.customer.ui.tab.account.credentials.data

import com.pelnevan.customer.common.ui.forms.mapper.FormMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun CoroutineScope.loadCredentialsData(
    model: CredentialsChangeViewModel
) {
    model.updateState(loadingStateBlock())

    // All three requests are started before any is awaited.
    val emailForm = async { emailFormLoader(model) }
    val passwordForm = async { passwordFormLoader(model) }
    val user = async { userLoader(model) }

    val emailFields = model.removeCurrentEmailField(
        FormMapper.toFormSteps(emailForm.await().steps)
    )

    val passwordFields = FormMapper.toFormSteps(passwordForm.await().steps)
    // The user request is awaited inside the state update itself.
    model.updateState(credentialsDataUpdater(emailFields, passwordFields, user))
}
