/*
 * Models a screen's result as Data, Empty, Error or Loading, where Error and Loading can keep an
 * earlier value so stale content can still be shown. Members and extension functions move between
 * states and carry that value along. map transforms it, while toLoading and nonNullSuccess switch
 * the state. withFailure and failure turn a Throwable into an Error whose UIError uses the given
 * presentation.
 */
package com.pelnevan.customer.common.domain.datatypes

import com.pelnevan.customer.common.entities.error.UIError
import com.pelnevan.customer.common.entities.error.throwableToUiError
import com.pelnevan.customer.common.entities.error.toAppException
import com.pelnevan.customer.common.entities.error.toAppUiError

sealed class UiState<out T> {

    data class Data<out T>(
        val value: T
    ) : UiState<T>()

    object Empty : UiState<Nothing>()

    data class Error<out T>(
        val error: UIError,
        val value: T?
    ) : UiState<T>()

    data class Loading<out T>(
        val value: T? = null,
        val extra: Map<String, Any> = emptyMap()
    ) : UiState<T>()


    fun valueOrNull(): T? = when (this) {
        is Data -> this.value
        Empty -> null
        is Error -> this.value
        is Loading -> value
    }

    /**
     * Unlike valueOrNull, this ignores the values that Error and Loading carry.
     */
    fun dataValue() = if(this is Data) this.value else null

    fun errorOrNull() = when (this) {
        is Error -> this.error
        else -> null
    }

    val isSuccess get() = this is Data
    val isEmpty get() = this is Empty
    val isFailure get() = this is Error
    val isLoading get() = this is Loading

    /**
     * Error and Loading only map a non-null value. A Loading's extra map is not carried over, so
     * it becomes empty.
     */
    inline fun <R> map(mapper: (a: T) -> R): UiState<R> = when (this) {
        is Data -> success(mapper(value))
        Empty -> Empty
        is Error -> Error(this.error, this.value?.let { mapper(it) })
        is Loading -> Loading(this.value?.let { mapper(it) })
    }

    fun mapError(mapper: (a: UIError) -> UIError) = when (this) {
        is Error -> copy(error = mapper(error))
        else -> this
    }

    /**
     * Keeps any carried value as Data, so Error(e, 5) becomes Data(5) and Error(e, null) becomes
     * Empty.
     */
    fun nonNullSuccess() = when (this) {
        is Data -> success(this.value)
        Empty -> Empty
        is Error -> this.value?.let { success(it) } ?: Empty
        is Loading -> this.value?.let { success(it) } ?: Empty
    }

    /**
     * A Loading also loses its extra map here.
     */
    fun toLoading() = when (this) {
        is Data -> Loading(this.value)
        Empty -> Loading()
        is Error -> Loading(this.value)
        is Loading -> Loading(this.value)
    }


    companion object {
        fun unit() = success(Unit)
    }
}

inline fun <R, T : R> UiState<T>.mapFailure(
    valueMapper: (T?) -> R?,
    mapper: (UIError) -> UIError
) = when (this) {
    is UiState.Error -> UiState.Error(
        mapper(this.error),
        valueMapper(this.value)
    )

    else -> this
}

/**
 * copy keeps Loading's extra map, unlike map.
 */
fun <R: T, T> UiState<T>.mapLoading(mapper: (value: T?) -> R?) = when (this) {
    is UiState.Loading -> copy(value = mapper(value))
    else -> this
}

fun <T> success(value: T) = UiState.Data(value)

fun <T> UiState<T>.withFailure(
    error: Throwable,
    presentation: UIError.Presentation = UIError.Presentation.Dialog,
    handler: (() -> Unit)? = null
): UiState.Error<T> {
    // Converts through toAppException before building the UIError, while failure uses
    // throwableToUiError directly.
    val uiError = error.toAppException().toAppUiError(
        presentation,
        handler
    )
    return UiState.Error(uiError, valueOrNull())
}

fun <T> Throwable.failure(
    value: T?=null,
    presentation: UIError.Presentation = UIError.Presentation.Dialog,
    handler: (() -> Unit)? = null
) =
    UiState.Error(
        throwableToUiError(
            this, presentation, handler
        ), value
    )
