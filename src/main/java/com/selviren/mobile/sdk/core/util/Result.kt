package com.selviren.mobile.sdk.core.util

/**
 * A type which allow for 2 possible return types
 *
 */
internal sealed class Result {

    companion object ResultFactory {
        fun createValue(value: Any?): Result {
            return Value(value)
        }

        fun createError(error: Any?): Result {
            return Error(error)
        }
    }

    data class Value(val value: Any?) : Result()

    data class Error(val error: Any?) : Result()

    /**
     * Folds the Result which when called will execute the right callback passing the value either into the valueOp, or the errorOp
     * If a Value is passed, valueOp will be evaluated (Similar to left being evaluated when both left and right are passed to foldLeft)
     */
    fun fold(errorOp: (Any?) -> Any?, valueOp: (Any?) -> Any?): Any? {
        return when (this) {
            is Value -> {
                valueOp(value)
            }
            is Error -> {
                errorOp(error)
            }
        }
    }
}
