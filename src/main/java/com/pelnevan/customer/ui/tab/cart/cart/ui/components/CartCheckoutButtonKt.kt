/*
 * Shows a full-width checkout button whose label includes the cart's amount to pay, over a
 * background that fades from transparent into white. Tapping it calls the caller's onCheckout.
 */
package com.pelnevan.customer.ui.tab.cart.cart.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.ui.composables.LargeCtaButton
import com.pelnevan.customer.ui.tab.cart.cart.data.CartData

@Composable
fun CartCheckoutButton(data: CartData, onCheckout: () -> Unit, modifier: Modifier) {
    // The gradient is applied before the caller's modifier and the 16dp padding, so it fills the
    // whole padded box. It is transparent at the top edge, white from 20% of the height, and solid
    // white below that.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                Brush.verticalGradient(
                    0F to Color.Transparent,
                    0.2F to Color.White,
                ),
            )
            .then(modifier)
            .padding(16.dp),
    ) {
        // When amountToPay is null, the label is formatted with an empty string in place of the
        // amount.
        LargeCtaButton(
            text = stringResource(
                id = ResourceIds.cart_checkout_button,
                data.cart.amountToPay?.formattedValue ?: "",
            ),
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.primary,
                contentColor = MaterialTheme.colorScheme.onPrimary,
            ),
            onClick = onCheckout,
        )
    }
}
