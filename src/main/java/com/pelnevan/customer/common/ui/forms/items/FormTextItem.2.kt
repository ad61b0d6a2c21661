package com.pelnevan.customer.common.ui.forms.items

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.gartetra.widget.formClickableText

@Composable
fun FormTextItem(
    text: String?,
    modifier: Modifier = Modifier,
    onValueChange: (String) -> Unit = {},
) {
    // Null text renders as empty; 8dp padding is added after the caller's modifier.
    formClickableText(text = text ?: "", modifier = modifier.padding(8.dp)) {
        onValueChange.invoke(it)
    }
}
