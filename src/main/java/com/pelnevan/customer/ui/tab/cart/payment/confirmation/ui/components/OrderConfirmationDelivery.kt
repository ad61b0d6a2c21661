/*
 * Renders the delivery part of an order confirmation as stacked sections on a surface background.
 * The delivery mode section shows a name, a description and a cost; two address sections render
 * one address, first through UserDetails.fromAddress, then through
 * UserDetails.fromFormattedAddress. Each section appears only when its input is non-null, and
 * missing texts become empty strings.
 */
package com.pelnevan.customer.ui.tab.cart.payment.confirmation.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.gartetra.asw.consumer2.network.model.address.Address
import com.gartetra.asw.consumer2.network.model.order.delivery.DeliveryMode
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.entities.user.UserDetails
import com.pelnevan.customer.common.ui.composables.section.SectionHeader
import com.pelnevan.customer.common.utils.getPriceText
import com.pelnevan.customer.ui.tab.cart.composables.CartUserDetails

/**
 * A non-null description replaces the delivery mode's own description, and isDescriptionHidden
 * makes that text invisible without removing it.
 */
@Composable
fun OrderConfirmationDelivery(
    deliveryMode: DeliveryMode?,
    address: Address?,
    description: String?,
    isDescriptionHidden: Boolean = false
) {
    Column(
        modifier = Modifier
            .background(color = MaterialTheme.colorScheme.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        deliveryMode?.let { selectedDeliveryMode ->
            //DELIVERY OPTIONS
            SectionHeader(
                title = stringResource(ResourceIds.deliveryModeTitle)
            )
            Row(
                modifier = Modifier.padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // weight(1f) gives this column all the width left after the price text, so long
                // names wrap instead of pushing the price off the row.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = selectedDeliveryMode.name ?: "",
                        fontWeight = FontWeight.Bold
                    )
                    // For example, a null description with a mode description falls back to the
                    // mode's text; if both are null, the Text below shows an empty string.
                    val descriptionText = description ?: selectedDeliveryMode.description
                    // Alpha 0 keeps the line measured, so the row height stays the same whether
                    // the description is hidden or shown.
                    Text(
                        text = descriptionText ?: "",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium,
                        modifier = Modifier.alpha(if (isDescriptionHidden) 0f else 1f)
                    )
                }

                // Shows an empty string when the mode has no deliveryCost.
                Text(
                    text = selectedDeliveryMode.deliveryCost?.getPriceText() ?: "",
                    fontWeight = FontWeight.Bold,
                )
            }
        }

        // Delivery Address
        address?.let { address ->
            SectionHeader(
                title = stringResource(ResourceIds.deliveryAddressTitle)
            )
            // onClick is a no-op, so this entry is display-only here.
            CartUserDetails(
                userDetails = UserDetails.fromAddress(address),
                onClick = { },
            )
        }

        // Address details
        address?.let { address ->
            SectionHeader(
                title = stringResource(ResourceIds.addressDetailsTitle)
            )
            // Both address sections use the same null check, so they always appear together.
            CartUserDetails(
                userDetails = UserDetails.fromFormattedAddress(address = address),
                onClick = { },
            )
        }
    }
}
