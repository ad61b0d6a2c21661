/*
 * Wraps Material 3's icon button so callers pass only a drawable resource id and a click handler.
 */
package com.pelnevan.customer.common.ui.composables

import androidx.annotation.DrawableRes
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

@Composable
fun IconButton(
    @DrawableRes icon: Int,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Fully qualified, since this function's own name shadows the Material one.
    androidx.compose.material3.IconButton(modifier = modifier, onClick = onClick) {
        Icon(painter = painterResource(id = icon), contentDescription = "")
    }
}
