package com.pelnevan.customer.common.entities.error

/**
 * An error as the domain hands it to the UI: the exception, how it should be shown, and what a
 * press on its action does. toUiErrorModel turns it into the UI's UiError.
 */
data class UIError(
    val exception: AppException,
    val presentation: Presentation,
    val onPress: (() -> Unit)?,
) {
    enum class Presentation { Dialog, Screen }
}

/**
 * Any throwable becomes a UIError; a throwable that is not an AppException is wrapped as Unknown.
 */
fun throwableToUiError(
    throwable: Throwable,
    presentation: UIError.Presentation,
    onPress: (() -> Unit)?,
) = throwable.toAppUiError(presentation, onPress)
