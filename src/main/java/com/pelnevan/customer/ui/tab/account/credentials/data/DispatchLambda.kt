/*
 * Wraps one action together with its view model. Invoking it passes the payload of the email or
 * password form action to the matching form handler. Each object action maps to exactly one model
 * call.
 */
package com.pelnevan.customer.ui.tab.account.credentials.data

/**
 * Routes a [CredentialsChangeAction] to the matching handler of the view model.
 */
data class DispatchLambda (
    val action: CredentialsChangeAction,
    private val model: CredentialsChangeViewModel
) {
    suspend operator fun invoke() {
        when (action) {
            is CredentialsChangeAction.DispatchEmailFormAction -> model.emailFormAction(action.formAction)
            is CredentialsChangeAction.DispatchPasswordFormAction -> model.passwordFormAction(action.formAction)
            // Retry calls the model itself through its invoke operator rather than a named
            // handler.
            CredentialsChangeAction.Retry -> model()
            CredentialsChangeAction.LoadData -> model.invokeChangeEmail()
            CredentialsChangeAction.Submit -> model.invokeChangePassword()
            CredentialsChangeAction.GoBack -> model.invokeDismissErrors()
            CredentialsChangeAction.Cancel -> model.invokeFinishLoading()
        }
    }
}
