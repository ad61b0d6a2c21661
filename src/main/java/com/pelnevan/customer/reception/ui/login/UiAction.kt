/*
 * Form events from the UI, each forwarding one call to LoginViewModel through dispatch; a new
 * action needs its own subclass and apply.
 */
package com.pelnevan.customer.reception.ui.login

sealed class UiAction {
    abstract fun apply(viewModel: LoginViewModel)

    data class SetEmail(val email: String) : UiAction() {
        override fun apply(viewModel: LoginViewModel) {
            viewModel.setEmail(email)
        }
    }

    data class SetPassword(val password: String) : UiAction() {
        override fun apply(viewModel: LoginViewModel) {
            viewModel.setPassword(password)
        }
    }

    object SubmitForm : UiAction() {
        override fun apply(viewModel: LoginViewModel) {
            viewModel.submit()
        }
    }
}
