/*
 * Draws one compact filter entry for the product list: the filter name in small semibold text,
 * then a down-arrow icon. The parts sit left to right and are vertically centered on the theme
 * background color.
 */
package com.pelnevan.customer.ui.tab.products.plp.main.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The caller's modifier comes first in the chain, so its size or click handling wraps the
 * background and padding added here.
 */
@Composable
fun ProductListFilterItem(
    name: String, modifier: Modifier = Modifier
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .background(MaterialTheme.colorScheme.background)
            .padding(5.dp)
    ) {
        Text(
            text = name,
            color = MaterialTheme.colorScheme.onBackground,
            fontWeight = FontWeight.SemiBold,
            fontSize = 13.sp
        )
        // A fixed 5 dp gap keeps the arrow from touching the end of the name.
        Spacer(
            modifier = Modifier
                .width(5.dp)
        )
        // A null description marks the arrow as decorative for accessibility, since the name text
        // already gives the meaning.
        Icon(
            imageVector = Icons.Default.KeyboardArrowDown, contentDescription = null, modifier = Modifier.size(
                15.dp
            )
        )
    }
}
