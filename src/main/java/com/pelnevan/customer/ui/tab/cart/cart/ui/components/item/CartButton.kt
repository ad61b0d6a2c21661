/*
 * Shows a full-width outlined button labelled with the given text, using the shared CtaButtons
 * corner shape and secondary outlined colours, and passes clicks to onClick.
 */
package com.pelnevan.customer.ui.tab.cart.cart.ui.components.item

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.pelnevan.customer.common.ui.composables.CtaButtons

@Composable
fun CartButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    OutlinedButton(
        onClick = onClick,
        modifier = modifier.then(Modifier.fillMaxWidth()),
        enabled = enabled,
        shape = CtaButtons.cornerShape,
        colors = CtaButtons.secondaryOutlinedColors
    ) {
        Text(text = text)
    }
}
