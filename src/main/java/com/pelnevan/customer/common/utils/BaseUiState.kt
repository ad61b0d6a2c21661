package com.pelnevan.customer.common.utils

/**
 * A screen state that can be in progress and can hold an error. ErrorStatus's hasError() is the
 * progress flag (FeedbackContainer shows its progress indicator while it is true).
 */
interface BaseUiState : ErrorStatus {
    val isInProgress: Boolean
    override val error: UiError?

    override fun hasError(): Boolean = isInProgress
}
