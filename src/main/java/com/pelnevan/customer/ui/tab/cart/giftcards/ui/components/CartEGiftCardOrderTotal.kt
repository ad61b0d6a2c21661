/*
 * Shows the cart total as a bold titleSmall line built from a localized template, padded 16dp on
 * each side.
 */
package com.pelnevan.customer.ui.tab.cart.giftcards.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.pelnevan.customer.common.ResourceIds

@Composable
fun CartEGiftCardOrderTotal(orderTotal: String?) {
    // A null orderTotal is passed as an empty string, so the template still renders, just without
    // an amount.
    Text(
        text = stringResource(ResourceIds.cart_total, orderTotal.orEmpty()),
        style = MaterialTheme.typography.titleSmall,
        fontWeight = FontWeight.Bold,
        modifier = Modifier.padding(horizontal = 16.dp),
    )
}
