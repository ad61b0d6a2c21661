/*
 * Defines the second order-details tab label as a composable lambda that shows its localized
 * title. It is exposed through ComposableSingletons as secondTabText.
 */
package com.pelnevan.customer.ui.tab.cart.composables

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.pelnevan.customer.common.ResourceIds

internal val orderDetailsSecondTabText: @Composable () -> Unit = {
    Text(
        text = stringResource(id = ResourceIds.orderDetailsSecondTabTitle),
    )
}
