/*
 * Maps a UIError's exception to display text from resources, with the cases checked in order. HTTP
 * errors show their own errorMessage when it is not null. For example, a NetworkErrorHTTP with a
 * null errorMessage shows error_default. Any exception type not listed also falls back to
 * error_default.
 */
package com.pelnevan.customer.common.ui.composables.async

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.entities.error.AppException
import com.pelnevan.customer.common.entities.error.UIError

@Composable
fun UIError.errorMessage(): String =
    when (exception) {
        is AppException.AuthError -> {
            stringResource(R.string.error_auth)
        }
        is AppException.NetworkErrorHTTP -> {
            exception.errorMessage
                ?: stringResource(R.string.error_default)
        }
        is AppException.NoProductBundle -> {
            stringResource(R.string.error_no_product_bundle)
        }
        is AppException.ReferralUserNotFound -> {
            stringResource(R.string.error_no_user_error_types)
        }
        is com.pelnevan.customer.common.entities.error.AppException.MixedCart -> {
            stringResource(R.string.error_mixed_cart)
        }
        else -> {
            stringResource(R.string.error_default)
        }
    }
