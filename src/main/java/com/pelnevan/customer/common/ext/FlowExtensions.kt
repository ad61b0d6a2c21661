/*
 * Sets the state flow to fn applied to its current value.
 */
package com.pelnevan.customer.common.ext

import kotlinx.coroutines.flow.MutableStateFlow

suspend fun <T> MutableStateFlow<T>.updateState(fn: (T) -> T) {
    emit(fn(value))
}
