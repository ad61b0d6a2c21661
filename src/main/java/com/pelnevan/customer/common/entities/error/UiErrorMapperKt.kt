package com.pelnevan.customer.common.entities.error

import com.pelnevan.customer.common.utils.UiError

/**
 * UIError from exception with forced presentation and onPress lambda
 */
fun AppException.toAppUiError(presentation: UIError.Presentation, onPress: (() -> Unit)?) =
  UIError(
    exception = this,
    presentation = presentation,
    onPress = onPress
  )

/**
 * UIError from error with forced presentation and onPress lambda
 */
fun Throwable.toAppUiError(presentation: UIError.Presentation, onPress: (() -> Unit)?) =
  UIError(
    exception = this.toAppException(),
    presentation = presentation,
    onPress = onPress
  )

/**
 * UIError to model which could be consumed from the UI
 */
fun UIError.toUiErrorModel() = UiError(
  exception = this.exception,
  presentation = when (this.presentation) {
    // UIError and UiError are separate types. This when lists every case, so adding a Presentation
    // stops compilation until it is mapped here.
    UIError.Presentation.Dialog -> UiError.Presentation.ModalDialog
    UIError.Presentation.Screen -> UiError.Presentation.Screen
  },
  onPress = onPress
)
