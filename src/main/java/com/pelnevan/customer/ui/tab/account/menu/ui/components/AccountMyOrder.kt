/*
 * Renders the my orders section of the account menu. It shows a header with its icon above one
 * order history row, and tapping that row passes the order history route string to the caller's
 * onDestinationSelected callback rather than navigating directly.
 */
package com.pelnevan.customer.ui.tab.account.menu.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.pelnevan.customer.common.DrawableIds
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.ui.composables.section.SectionHeader
import com.pelnevan.customer.ui.navigation.OrderHistoryDestination

@Composable
fun AccountMyOrder(onDestinationSelected: (String) -> Unit) {
    Column() {
        SectionHeader(
            title = stringResource(ResourceIds.accountMyOrdersHeader),
            iconResId = DrawableIds.iconMyOrders
        )
        // showBadge is false, so only the title and the trailing arrow appear. The lambda captures
        // the route, so every tap reports the same destination.
        AccountListItem(
            title = stringResource(ResourceIds.accountOrderHistoryItem),
            showBadge = false,
            onClick = { onDestinationSelected(OrderHistoryDestination.route) }
        )
    }
}
