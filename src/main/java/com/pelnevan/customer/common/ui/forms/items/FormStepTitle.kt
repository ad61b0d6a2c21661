/*
 * Renders a form step's title as one Text in the primary font at 19sp, with 8dp horizontal padding
 * applied after the caller's modifier.
 */
package com.pelnevan.customer.common.ui.forms.items

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.pelnevan.customer.common.theme.primaryFont

/**
 * A null title is shown as an empty string, so the Text and its padding are still composed.
 */
@Composable
fun FormStepTitle(
    title: String?,
    modifier: Modifier = Modifier
) {
    // Add some text with padding
    Text(
        text = title ?: "",
        fontSize = 19.sp,
        fontFamily = primaryFont,
        modifier = modifier.padding(horizontal = 8.dp)
    )
}
