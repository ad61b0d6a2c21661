/*
 * Marks a value as still ToHandle or already Handled, where valueOrNull yields null.
 */
package com.pelnevan.customer.common.domain.datatypes

sealed class HandleState<T> {
    fun valueOrNull() = when(this) {
        is ToHandle -> t
        is Handled -> null
    }

    class Handled<T> : HandleState<T>()
    data class ToHandle<T>(val t: T) : HandleState<T>()
}
