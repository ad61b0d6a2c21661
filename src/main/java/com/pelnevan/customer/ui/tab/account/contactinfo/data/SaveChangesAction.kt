/*
 * Saves the contact form. It marks status loading, validates the current form, and passes any
 * non-null errors result to updateUser. It then sets isSaved with an Idle status and re-reads the
 * user under runWithRefresh.
 */
package com.pelnevan.customer.ui.tab.account.contactinfo.data

import com.pelnevan.customer.common.entities.error.check
import com.pelnevan.customer.common.ext.runWithRefresh
import formdata.FormData

internal class SaveChangesAction(private val viewModel: ContactInfoViewModel) : suspend () -> Unit {

    override suspend fun invoke() {
        viewModel.updateState(SaveChangesLoadingState())

        val form: FormData = viewModel.state.value.formRef.get().check()

        val result = viewModel.formRepository.validate(form, 0)

        result.errors?.let { viewModel.userRepository.updateUser(it) }

        viewModel.updateState(SaveChangesSavedState())
        runWithRefresh(SaveChangesSaveUser(viewModel))
    }

}
