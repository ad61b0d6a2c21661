/*
 * Reducer for a finished cancel that shows the merged form, clears the isInvalid flag set by form
 * edits, and returns status to Idle.
 */
package com.pelnevan.customer.ui.tab.account.contactinfo.data

import contactinfo.ContactInfoState
import formdata.FormData
import uistate.AddressSelected
import uistate.Idle

internal class CancelChangesSuccessState(private val form: FormData) : suspend (ContactInfoState) -> ContactInfoState {

    override suspend fun invoke(state: ContactInfoState): ContactInfoState = state.copy(
        formRef = AddressSelected(form),
        isInvalid = false,
        status = Idle,
    )

}
