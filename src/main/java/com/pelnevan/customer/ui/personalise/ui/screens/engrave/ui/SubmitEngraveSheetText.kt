/*
 * Sends the entered text with optional minimum and maximum lengths as a text action, leaving style
 * and index null.
 */
package com.pelnevan.customer.ui.personalise.ui.screens.engrave.ui

import com.pelnevan.customer.ui.personalise.ui.screens.engrave.data.EngraveViewModel
import engraving.EngraveTextAction

fun submitEngraveSheetText(
    viewModel: EngraveViewModel,
    text: String, minLength: Int?,
    maxLength: Int?,
) = viewModel.onAction(
    EngraveTextAction(text, minLength, maxLength, null, null)
)
