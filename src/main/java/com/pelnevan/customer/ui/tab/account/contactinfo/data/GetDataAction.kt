/*
 * Loads the contact form. It marks formRef as loading, fetches the user and the contact
 * information form for CartKey, merges the two, and places the result in formRef.
 */
package com.pelnevan.customer.ui.tab.account.contactinfo.data

import cache.CartKey
import com.pelnevan.customer.common.entities.error.check
import com.pelnevan.customer.common.entities.form.FormName

internal class GetDataAction(private val viewModel: ContactInfoViewModel) : suspend () -> Unit {

    override suspend fun invoke() {
        viewModel.updateState(GetDataLoadingState())

        val user = viewModel.userRepository.getUser(CartKey)
        val form = viewModel.formRepository.fetchForm(FormName.CONTACT_INFORMATION, CartKey).check()

        val result = viewModel.formRepository.mergeForm(form, user)

        viewModel.updateState(GetDataSuccessState(result))
    }

}
