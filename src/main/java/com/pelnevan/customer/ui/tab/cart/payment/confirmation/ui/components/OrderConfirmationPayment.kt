/*
 * Shows the payment method and delivery address sections of an order confirmation, each under its
 * own section header. Either argument may be null, and a null argument omits its whole section,
 * header included, so both being null leaves an empty column. The payment row pairs the mode's
 * name with an icon chosen from the mode's code. The address is converted to user details before
 * being listed.
 */
package com.pelnevan.customer.ui.tab.cart.payment.confirmation.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.gartetra.asw.consumer2.network.model.address.Address
import com.gartetra.asw.consumer2.network.model.order.payment.PaymentMode
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.entities.user.UserDetails
import com.pelnevan.customer.common.ui.composables.payment.resourceForCardCode
import com.pelnevan.customer.common.ui.composables.section.SectionHeader
import com.pelnevan.customer.common.ui.composables.user.UserDetailsList

@Composable
fun OrderConfirmationPayment(
    paymentMode: PaymentMode?,
    deliveryAddress: Address?,
) {
    Column(
        modifier = Modifier
            .background(color = MaterialTheme.colorScheme.background)
    ) {
        // Inside this block paymentMode is smart-cast to non-null, so its fields are read directly
        // rather than through the lambda parameter.
        paymentMode?.let {
            SectionHeader(
                title = stringResource(ResourceIds.paymentMethodTitle),
            )

            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .padding(16.dp, 0.dp)
                    .height(52.dp),
            ) {
                // Weight 1f gives the name all width left over by the 28dp icon, keeping the icon
                // at the row's end.
                Text(
                    text = paymentMode.name.orEmpty(),
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier
                        .weight(1f),
                )
                // resourceForCardCode maps the mode's code to a drawable. A null
                // contentDescription marks the image as decorative for accessibility services.
                Image(
                    painter = painterResource(resourceForCardCode(paymentMode.code)),
                    contentDescription = null,
                    modifier = Modifier
                        .size(28.dp),
                )
            }
        }

        // The same smart cast applies here, so the non-null address is handed to
        // fromFormattedAddress.
        deliveryAddress?.let {
            SectionHeader(
                title = stringResource(ResourceIds.deliveryAddressTitle),
            )

            UserDetailsList(
                userDetails = UserDetails.fromFormattedAddress(deliveryAddress),
                modifier = Modifier
                    .padding(16.dp),
            )
        }
    }
}
