/*
 * A UI state exposing an optional UiError and a hasError check.
 */
package com.pelnevan.customer.common.utils

interface ErrorStatus {
    val error: UiError?

    fun hasError(): Boolean
}
