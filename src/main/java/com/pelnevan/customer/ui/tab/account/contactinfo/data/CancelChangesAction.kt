/*
 * Restores the contact form by merging the user fetched for CartKey into the form held in state.
 * Status is marked loading first, and the merged form replaces formRef at the end.
 */
package com.pelnevan.customer.ui.tab.account.contactinfo.data

import cache.CartKey
import com.pelnevan.customer.common.entities.error.check
import formdata.FormData

internal class CancelChangesAction(private val viewModel: ContactInfoViewModel) : suspend () -> Unit {

    override suspend fun invoke() {
        viewModel.updateState(CancelChangesLoadingState())

        val user = viewModel.userRepository.getUser(CartKey)
        val form: FormData = viewModel.state.value.formRef.get().check()

        val result = viewModel.formRepository.mergeForm(form, user)

        // Reached only when both calls above return; if either throws, this update is skipped.
        viewModel.updateState(CancelChangesSuccessState(result))
    }

}
