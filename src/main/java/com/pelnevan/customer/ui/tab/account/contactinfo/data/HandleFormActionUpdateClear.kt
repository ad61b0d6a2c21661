/*
 * Emits a Completed ClearAction effect; it is launched from the repository's clear callback during
 * a form edit.
 */
package com.pelnevan.customer.ui.tab.account.contactinfo.data

import contactinfo.ClearAction
import uistate.Completed

internal class HandleFormActionUpdateClear(private val viewModel: ContactInfoViewModel) : suspend () -> Unit {

    override suspend fun invoke() {
        viewModel.effects.emit(Completed(ClearAction))
    }

}
