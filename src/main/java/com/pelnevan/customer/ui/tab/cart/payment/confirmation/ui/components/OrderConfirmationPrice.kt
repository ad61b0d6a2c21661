/*
 * Shows an order's total on the confirmation screen as one full-width, semibold title line built
 * from the cart_total string resource.
 */
package com.pelnevan.customer.ui.tab.cart.payment.confirmation.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.gartetra.asw.consumer2.network.model.order.Order
import com.pelnevan.customer.common.ResourceIds

/**
 * The order's total price, under its number.
 */
@Composable
fun OrderConfirmationPrice(order: Order) {
    // The resource is formatted with the total's formatted value, or with an empty string when the
    // order has no total price or that price has no formatted value.
    Text(
        text = stringResource(ResourceIds.cart_total, order.totalPrice?.formattedValue.orEmpty()),
        style = MaterialTheme.typography.titleMedium,
        fontWeight = FontWeight.SemiBold,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
    )
}
