/*
 * Emits a Completed FieldChangeAction effect carrying the value that the repository's update
 * callback passed during a form edit.
 */
package com.pelnevan.customer.ui.tab.account.contactinfo.data

import contactinfo.FieldChangeAction
import uistate.Completed

internal class HandleFormActionUpdateEmit(private val viewModel: ContactInfoViewModel, val value: String) : suspend () -> Unit {

    override suspend fun invoke() {
        viewModel.effects.emit(Completed(FieldChangeAction(value)))
    }

}
