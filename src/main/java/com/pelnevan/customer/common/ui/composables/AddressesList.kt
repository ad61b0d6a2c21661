/*
 * Shows a list of addresses in a lazy column, or an empty-state picture and message when there are
 * none. The address flagged as default is separated out once for each new list instance and shown
 * under its own header. A second header follows, with the remaining addresses in their original
 * order. Each entry is drawn by the caller's item lambda, so this code only decides grouping,
 * headers and spacing.
 */
package com.pelnevan.customer.common.ui.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.gartetra.asw.consumer2.network.model.address.Address
import com.pelnevan.customer.common.DrawableIds
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.theme.primaryFont

@Composable
fun AddressList(
    modifier: Modifier = Modifier,
    addresses: List<Address>,
    item: @Composable (Address) -> Unit,
) {
    if (addresses.isEmpty()) {
        EmptyAddressList(modifier)
    } else {
        // The default address is shown first, apart from the others
        val (defaultAddress, otherAddresses) = remember(addresses) {
            // Only the first address whose flag is true is treated as default; a null flag counts
            // as not default, so any later flagged addresses stay in the other group.
            val defaultIndex = addresses.indexOfFirst { it.defaultAddress == true }
            if (defaultIndex > -1) {
                val mutableAddresses = addresses.toMutableList()
                // removeAt returns the removed element and shrinks the copy, so [A, B(default), C]
                // becomes B to [A, C]; working on a copy leaves the caller's list as it was.
                mutableAddresses.removeAt(defaultIndex) to mutableAddresses
            } else {
                // With no default address the list passes through unchanged, and no default header
                // is emitted below.
                null to addresses
            }
        }
        LazyColumn(
            modifier = modifier,
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The default header and entry appear together, and only when a default was found.
            defaultAddress?.let {
                item { DefaultLabel() }
                item { item(defaultAddress) }
            }
            // This skips the second header when the default address was the only entry.
            if (otherAddresses.isNotEmpty()) {
                item { OtherLabel() }
                items(otherAddresses) { address ->
                    item(address)
                }
            }
            // Adds 100dp of blank space after the last entry, on top of the 16dp content padding.
            item { Spacer(Modifier.height(100.dp)) }
        }
    }
}

@Composable
fun EmptyAddressList(modifier: Modifier) {
    FilledEmptyList(
        imagePainter = painterResource(DrawableIds.emptyAddressIcon),
        message = stringResource(ResourceIds.emptyAddressListMessage),
        modifier = modifier
    )
}

/**
 * Header above the default address. Unlike OtherLabel, it sets its own text color.
 */
@Composable
private fun DefaultLabel() {
    Text(
        text = stringResource(ResourceIds.addressesListHeader),
        color = MaterialTheme.colorScheme.onSurface,
        style = TextStyle(
            fontSize = 20.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = primaryFont
        )
    )
}

@Composable
private fun OtherLabel() {
    // No color is set here, so the text takes the surrounding content color.
    Text(
        text = stringResource(ResourceIds.addressesListSubheader),
        style = TextStyle(
            fontSize = 20.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = primaryFont
        )
    )
}
