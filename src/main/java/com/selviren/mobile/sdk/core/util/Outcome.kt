/*
 * Defines three outcome states (success, uncertain, failure) that carry no data.
 */
package com.selviren.mobile.sdk.core.util

internal enum class Outcome {
    SUCCESS,
    UNCERTAIN,
    FAILURE,
}
