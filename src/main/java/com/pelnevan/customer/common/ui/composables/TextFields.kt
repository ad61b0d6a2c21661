/*
 * Holds the shared text field colours, which are the theme defaults except that a focused field
 * keeps a transparent container.
 */
package com.pelnevan.customer.common.ui.composables

import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object TextFields {
    val defaultColors: TextFieldColors
        @Composable get() = TextFieldDefaults.colors(focusedContainerColor = Color.Transparent)
}
