/*
 * Shows an optional form caption at 14 sp, adding 8 dp of horizontal padding to the caller's
 * modifier; a null text still draws an empty Text.
 */
package com.pelnevan.customer.common.ui.forms.items

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun FormSubTitle(
    text: String?,
    modifier: Modifier = Modifier,
) {
    Text(
        text = text ?: "",
        fontSize = 14.sp,
        modifier = modifier.padding(horizontal = 8.dp),
    )
}
