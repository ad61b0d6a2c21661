/*
 * Shows the order confirmation message that names the delivery email address, with the address
 * drawn in the theme's primary color. The address is read from the order's delivery address,
 * passed as the format argument to the string resource, and then searched for in the formatted
 * text to find the range to style.
 */
package com.pelnevan.customer.ui.tab.cart.payment.confirmation.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp

import com.gartetra.asw.consumer2.network.model.order.Order
import com.pelnevan.customer.common.ResourceIds

@Composable
fun OrderConfirmationEmail(order: Order) {
    val emailAddress = order.deliveryAddress?.email.orEmpty()
    val text = stringResource(ResourceIds.orderConfirmationEmailMessage, emailAddress)

    val spanStyle = SpanStyle(color = MaterialTheme.colorScheme.primary)
    // Highlight the email address inside the message
    val builtText = remember(emailAddress) {
        buildAnnotatedString {
            val start = text.indexOf(emailAddress)
            append(text)
            addStyle(spanStyle, start, start + emailAddress.length)
        }
    }

    Text(
        text = builtText,
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth()
    )
}
