/*
 * Draws the billing and payment part of an order detail screen from OrderDetailData. It shows a
 * billing-address header with the formatted address beneath it when one exists, then a payment
 * header over a single row that pairs a text label with an optional card icon.
 */
package com.pelnevan.customer.ui.tab.account.orderdetails.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.entities.user.UserDetails
import com.pelnevan.customer.common.ui.composables.payment.resourceForCardCode
import com.pelnevan.customer.common.ui.composables.section.SectionHeader
import com.pelnevan.customer.common.ui.composables.user.UserDetailsList
import com.pelnevan.customer.ui.tab.account.orderdetails.data.OrderDetailData

@Composable
internal fun OrderDetailPayment(data: OrderDetailData) {
    Column {
        SectionHeader(title = stringResource(id = ResourceIds.billingAddressTitle))
        // The header above is drawn either way; only the address list depends on a non-null
        // billing address.
        data.billingAddress?.let { address ->
            UserDetailsList(
                userDetails = UserDetails.fromFormattedAddress(address),
                modifier = Modifier.padding(16.dp)
            )
        }

        SectionHeader(title = stringResource(id = ResourceIds.paymentTitle))
        // The text and the icon choose their sources separately. The text prefers the card number
        // over the payment mode description, and the icon prefers the card type code over the
        // payment mode code. For example, payment info with a card type but no number shows the
        // mode description beside the card-type icon. With neither source, the text is empty and
        // no icon appears.
        OrderDetailRow(
            label = stringResource(id = ResourceIds.paymentMethodLabel),
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp),
            value = {
                Text(
                    text = data.paymentInfo?.cardNumber
                        ?: data.paymentMode?.description
                        ?: "",
                    fontWeight = FontWeight.Normal
                )
                (data.paymentInfo?.cardType?.code ?: data.paymentMode?.code)?.let { cardTypeCode ->
                    val painter = painterResource(
                        resourceForCardCode(cardTypeCode)
                    )
                    // A null content description keeps the icon out of accessibility
                    // announcements.
                    Image(painter = painter, contentDescription = null)
                }
            }
        )
        HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp))
    }
}
