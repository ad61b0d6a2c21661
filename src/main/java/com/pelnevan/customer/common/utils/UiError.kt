package com.pelnevan.customer.common.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.gartetra.asw.consumer2.network.network.ApiResponseWrapper
import com.pelnevan.customer.common.R

/**
 * An error ready to be shown: as a dialog or over the whole screen, with the text to show and the
 * action a retry runs. The text is, in order, the given message, the given text, the exception's
 * message, else the generic error.
 */
data class UiError(
    val exception: Throwable? = null,
    val presentation: Presentation = Presentation.ModalDialog,
    val onPress: (() -> Unit)? = null,
    val message: String? = null,
    val text: UiText? = null,
    val retry: (() -> Unit)? = onPress,
) {
    enum class Presentation { ModalDialog, Screen }

    /**
     * The technical cause, shown under the message.
     */
    val details: String?
        get() = exception?.message

    @Composable
    fun text(): String = message ?: text?.string ?: exception?.message ?: stringResource(R.string.generic_error)

    object UiErrorFactory {
        fun fromApiError(response: ApiResponseWrapper<*>, retry: (() -> Unit)? = null) =
            UiError(exception = response.exception, message = response.errorMessage, retry = retry)
    }

    companion object {
        /**
         * The error of a failed call, carrying its message; null for a successful one.
         */
        fun create(result: ApiResponseWrapper<*>, retry: () -> Unit): UiError? =
            if (result.isSuccessful) null
            else UiError(exception = result.exception, message = result.errorMessage, retry = retry)
    }
}
