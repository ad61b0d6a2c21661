/*
 * Renders one address as a clickable row, with the address shown as user details on the left and a
 * delete icon on the right. Tapping anywhere in the row reports the address as selected. The icon
 * reports it as deleted, but only while edit mode is on.
 */
package com.pelnevan.customer.ui.tab.account.addressbook.current.ui.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.IconButton
import androidx.compose.material3.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp

import com.gartetra.asw.consumer2.network.model.address.Address
import com.pelnevan.customer.common.entities.user.UserDetails
import com.pelnevan.customer.common.ui.composables.user.UserDetailsList

@Composable
internal fun AddressRow(address: Address, isInEditMode: Boolean, onAddressSelected: (address: Address) -> Unit, onAddressDeleted: (address: Address) -> Unit) {
    Row(modifier = Modifier.clickable { onAddressSelected(address) }) {
        // weight(1f) gives this column whatever width the icon button leaves, which keeps the icon
        // at the row's end.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            UserDetailsList(
                UserDetails.fromAddress(address)
            )
        }
        // Delete button is only visible and enabled while editing
        val alpha by animateFloatAsState(targetValue = if (isInEditMode) 1f else 0f, label = "")
        // Fading alpha, rather than removing the button, keeps its space reserved, so the details
        // column does not resize when edit mode toggles. enabled stops taps while the button is
        // invisible.
        IconButton(onClick = { onAddressDeleted(address) }, modifier = Modifier.graphicsLayer { this.alpha = alpha }, enabled = isInEditMode) {
            Icon(imageVector = Icons.Rounded.Delete, contentDescription = null)
        }
    }
}
