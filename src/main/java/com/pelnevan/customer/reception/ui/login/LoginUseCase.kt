/*
 * Checks login emails against the first step of a form loaded from the form manager. validateEmail
 * runs that step's own validation. isExistingEmail posts the email as uid to the step's submit URL
 * through the API manager's form controller and maps the reply to a LoginResult.
 */
package com.pelnevan.customer.reception.ui.login

import com.gartetra.asw.consumer2.FormManager
import com.gartetra.asw.consumer2.forms.models.Step
import com.gartetra.asw.consumer2.network.network.ApiManager
import com.gartetra.asw.consumer2.network.network.controller.FormController
import com.pelnevan.customer.common.utils.UiError

class LoginUseCase(
    formManagerProvider: () -> FormManager,
    private val apiManager: ApiManager
) {
    /**
     * Resolved once at construction. If the form, its steps or a first step is missing,
     * requireNotNull throws IllegalArgumentException and the use case cannot be created.
     */
    private val step: Step =
        requireNotNull(formManagerProvider.invoke().getForm("ovoLogin.json")?.steps?.firstOrNull())

    /**
     * Read from apiManager on every access, not stored.
     */
    val formController: FormController
        get() = apiManager.formController

    /**
     * With no submit URL, the result is an Error with a default UiError. Any status other than 400
     * is converted with toUiError into an Error.
     */
    suspend fun isExistingEmail(email: String): LoginResult =
        step.submit?.let { submit ->
            val response = formController.validateStep(
                params = mapOf("uid" to email),
                url = submit
            )

            // A 400 from the submit endpoint is treated as an already registered email
            if (response.response?.code() == 400) LoginResult.Exists
            else LoginResult.Error(
                error = response.toUiError()
            )
        } ?: LoginResult.Error(error = UiError())

    /**
     * Uses the same uid key as the submit call, so local and server checks see the email under one
     * name.
     */
    fun validateEmail(email: String) = step.validate(mapOf("uid" to email))

    sealed class LoginResult {
        object Exists : LoginResult()

        class Error(
            val error: UiError
        ) : LoginResult()
    }
}
