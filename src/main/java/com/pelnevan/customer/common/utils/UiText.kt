/*
 * Text for the UI, either a fixed string or a string resource id, read through one composable
 * getter. Resource reads LocalContext, so string can only be read during composition.
 */
package com.pelnevan.customer.common.utils

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

sealed class UiText {

    data class PlainText(
        private val text: String,
    ) : UiText() {

        override val string: String
            @Composable
            get() {
                return text
            }
    }

    data class Resource(
        @StringRes val resId: Int,
    ) : UiText() {

        override val string: String
            @Composable
            get() {
                // Looked up on every read, using the current composition's context.
                return LocalContext.current.getString(resId)
            }
    }

    @get:Composable
    abstract val string: String
}
