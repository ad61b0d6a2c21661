package com.pelnevan.customer.reception.ui.login

import com.gartetra.asw.consumer2.network.network.ApiResponseWrapper
import com.pelnevan.customer.common.utils.UiError
import com.pelnevan.customer.common.utils.UiText
import com.pelnevan.customer.common.utils.GsonHolder

// Falls back to the "error_description" field of the JSON error body when no message is present
fun ApiResponseWrapper<*>.toUiError() =
    UiError(
        exception = exception,
        text =
            (errorMessage ?:
            response?.errorBody()?.let {
                // string() consumes the body. A body that isn't JSON, or has no string
                // error_description, leaves the message null.
                runCatching {
                    GsonHolder.gson.fromJson(it.string(), Map::class.java)
                }.getOrNull()?.get("error_description") as? String
            })?.let { UiText.PlainText(it) },
    )
