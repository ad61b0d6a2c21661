/*
 * Commands the credentials screen sends to its view model through dispatch. Form edits are wrapped
 * here, so one type carries both email and password form actions.
 */
package com.pelnevan.customer.ui.tab.account.credentials.data

import com.pelnevan.customer.common.ui.forms.action.FormAction

sealed class CredentialsChangeAction {
    object LoadData : CredentialsChangeAction()
    object Submit : CredentialsChangeAction()
    object Cancel : CredentialsChangeAction()
    object GoBack : CredentialsChangeAction()
    data class DispatchEmailFormAction(val formAction: FormAction) : CredentialsChangeAction()

    data class DispatchPasswordFormAction(val formAction: FormAction) : CredentialsChangeAction()

    object Retry : CredentialsChangeAction()
}
