/*
 * Screen states: idle, loading, success carrying untyped data that callers must cast, or error
 * carrying a UiError.
 */
package com.pelnevan.customer.common.data

import com.pelnevan.customer.common.utils.UiError

sealed class ViewState {
    class SuccessState(val data: Any?): ViewState()
    object LoadingState: ViewState()

    object IdleState: ViewState()

    class ErrorState(val uiError: UiError): ViewState()
}
