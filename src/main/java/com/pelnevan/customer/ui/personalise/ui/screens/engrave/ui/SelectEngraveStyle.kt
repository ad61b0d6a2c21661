/*
 * Sends a text action that carries a chosen style and optional index, with both length limits left
 * null.
 */
package com.pelnevan.customer.ui.personalise.ui.screens.engrave.ui

import com.pelnevan.customer.ui.personalise.ui.screens.engrave.data.EngraveViewModel
import engraving.EngraveTextAction
import style.EngraveStyle

fun selectEngraveStyle(viewModel: EngraveViewModel, text: String, style: EngraveStyle, index: Int?) =
    viewModel.onAction(EngraveTextAction(text, null, null, style, index))
