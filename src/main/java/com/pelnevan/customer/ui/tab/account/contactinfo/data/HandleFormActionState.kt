/*
 * Reducer that stores the form returned by the form repository after an edit, keeping status,
 * isInvalid and isSaved unchanged.
 */
package com.pelnevan.customer.ui.tab.account.contactinfo.data

import contactinfo.ContactInfoState
import formdata.FormData
import uistate.AddressSelected

internal class HandleFormActionState(private val form: FormData) : suspend (ContactInfoState) -> ContactInfoState {

    override suspend fun invoke(state: ContactInfoState): ContactInfoState = state.copy(
        formRef = AddressSelected(form),
    )

}
