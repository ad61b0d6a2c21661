/*
 * Holds what the contact info screen shows: the form's state, flags for unsaved edits and a
 * completed save, plus the shared progress and error fields.
 */
package com.pelnevan.customer.ui.tab.account.contactinfo

import com.pelnevan.customer.common.ui.forms.model.FormUIState
import com.pelnevan.customer.common.utils.BaseUiState
import com.pelnevan.customer.common.utils.UiError

data class ContactInfoUiState(
    val formUiState: FormUIState = FormUIState(),
    val hasChanges: Boolean = false,
    val changesSaved: Boolean = false,
    override val isInProgress: Boolean = true,
    override val error: UiError? = null,
) : BaseUiState
