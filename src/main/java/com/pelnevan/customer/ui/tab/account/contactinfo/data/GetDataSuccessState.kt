/*
 * Reducer that stores the merged form in formRef as AddressSelected, leaving status and isInvalid
 * untouched.
 */
package com.pelnevan.customer.ui.tab.account.contactinfo.data

import contactinfo.ContactInfoState
import formdata.FormData
import uistate.AddressSelected

internal class GetDataSuccessState(private val form: FormData) : suspend (ContactInfoState) -> ContactInfoState {

    override suspend fun invoke(state: ContactInfoState): ContactInfoState = state.copy(
        formRef = AddressSelected(form),
    )

}
