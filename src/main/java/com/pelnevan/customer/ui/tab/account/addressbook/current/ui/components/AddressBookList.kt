/*
 * Draws the addresses, or an empty placeholder when there are none, with a full-width
 * call-to-action button pinned to the bottom. Each address becomes an AddressRow followed by a
 * divider. Selection, deletion and the button's click go straight to the caller's callbacks, and
 * isInEditMode is passed to every row.
 */
package com.pelnevan.customer.ui.tab.account.addressbook.current.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.gartetra.asw.consumer2.network.model.address.Address
import com.pelnevan.customer.common.ui.composables.AddressList
import com.pelnevan.customer.common.ui.composables.EmptyAddressList
import com.pelnevan.customer.common.ui.composables.LargeCtaButton

@Composable
fun AddressBookList(addresses: List<Address>,
                    isInEditMode: Boolean,
                    actionTitle: String,
                    onNewAddress: () -> Unit, onAddressSelected: (address: Address) -> Unit, onAddressDeleted: (address: Address) -> Unit) {
    Box(modifier = Modifier.fillMaxSize()) {
        if (addresses.isEmpty()) {
            EmptyAddressList(Modifier.fillMaxSize())
        } else {
            AddressList(addresses = addresses) {
                Column {
                    AddressRow(it,isInEditMode,onAddressSelected,onAddressDeleted)
                    Divider(modifier = Modifier.padding(top = 16.dp))
                }
            }
        }
        // Declared after the list inside the Box, so it is drawn on top of the list's content at
        // the bottom edge.
        LargeCtaButton(
            text = actionTitle,
            onClick = onNewAddress,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(16.dp)
        )
    }
}
