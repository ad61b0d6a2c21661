package com.pelnevan.customer.ui.tab.cart.composables

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue

/**
 * The three tabs of an order's details, in the order they are shown.
 */
enum class OrderDetailsTab { Items, Delivery, Payment }

/**
 * A tab row over an order's items, delivery and payment; content draws the selected tab. The first
 * tab is selected at start and the choice survives configuration changes.
 */
@Composable
fun OrderDetailsTabs(content: @Composable (OrderDetailsTab) -> Unit) {
    var selected by rememberSaveable { mutableStateOf(OrderDetailsTab.Items) }
    val titles = mapOf(
        OrderDetailsTab.Items to orderDetailsFirstTabText,
        OrderDetailsTab.Delivery to orderDetailsSecondTabText,
        OrderDetailsTab.Payment to orderDetailsThirdTabText,
    )
    Column {
        TabRow(selectedTabIndex = selected.ordinal) {
            OrderDetailsTab.entries.forEach { tab ->
                Tab(
                    selected = tab == selected,
                    onClick = { selected = tab },
                    text = titles.getValue(tab),
                )
            }
        }
        content(selected)
    }
}
