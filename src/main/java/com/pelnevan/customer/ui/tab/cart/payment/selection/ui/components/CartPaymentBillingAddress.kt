/*
 * Draws the billing address section of the cart payment step from one CartPaymentData value. A
 * header always shows. A labelled checkbox row follows unless the checkbox mode is Hidden.
 * Toggling the checkbox only forwards the new value to the caller, because the checked state is
 * read back from data on the next recomposition. While the box is unchecked, the cart's payment
 * address shows as a user-details row, and clicking it goes to address selection or to the address
 * form.
 */
package com.pelnevan.customer.ui.tab.cart.payment.selection.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.gartetra.asw.consumer2.network.model.address.Address
import com.pelnevan.customer.common.DrawableIds
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.entities.user.UserDetails
import androidx.compose.material3.CheckboxDefaults
import com.pelnevan.customer.common.ui.composables.section.SectionHeader
import com.pelnevan.customer.ui.tab.cart.composables.CartUserDetails
import com.pelnevan.customer.ui.tab.cart.payment.selection.data.BillingAddressCheckboxMode
import com.pelnevan.customer.ui.tab.cart.payment.selection.data.CartPaymentData

@Composable
fun CartPaymentBillingAddress(
    data: CartPaymentData,
    onBillingAddressSameAsDeliveryAddressChecked: (Boolean) -> Unit,
    onNavigateToBillingAddressSelection: () -> Unit,
    onNavigateToBillingAddressForm: () -> Unit
) {
    Column(modifier = Modifier.padding(bottom = 16.dp)) {
        SectionHeader(title = stringResource(ResourceIds.billingAddressHeader))
        // Hidden removes only this row. The address block below depends on the checked flag alone,
        // so if the mode is Hidden and the flag is checked, nothing appears under the header.
        if (data.billingAddressCheckboxMode != BillingAddressCheckboxMode.Hidden) {
            Row(
                modifier = Modifier
                    .height(44.dp)
                    .padding(start = 16.dp, end = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Only UseDefaultBillingAddress gets its own label. Every other visible mode uses
                // the same-as-delivery text.
                val label: String = when (data.billingAddressCheckboxMode) {
                    BillingAddressCheckboxMode.UseDefaultBillingAddress ->
                        stringResource(ResourceIds.useDefaultBillingAddress)
                    else ->
                        stringResource(ResourceIds.billingAddressSameAsDelivery)
                }
                // A weight of 1 lets the label take the width the checkbox leaves, which pushes
                // the checkbox to the end of the row.
                Text(
                    text = label,
                    modifier = Modifier.weight(1.0f)
                )
                Checkbox(
                    checked = data.billingAddressCheckboxChecked,
                    onCheckedChange = onBillingAddressSameAsDeliveryAddressChecked,
                    colors = CheckboxDefaults.colors()
                )
            }
        }
        if (!data.billingAddressCheckboxChecked) {
            val paymentAddress: Address? = data.cart.paymentAddress
            // When there is no payment address, null details are passed along with the placeholder
            // resource id.
            CartUserDetails(
                paymentAddress?.let { UserDetails.fromAddress(it) },
                DrawableIds.addressIcon,
                ResourceIds.billingAddressTitle,
                ResourceIds.billingAddressPlaceholder
            ) {
                // Saved addresses open the selection, otherwise the address form
                if (data.addressBook?.billingAddresses?.isNotEmpty() == true) {
                    onNavigateToBillingAddressSelection()
                } else {
                    onNavigateToBillingAddressForm()
                }
            }
        }
    }
}
