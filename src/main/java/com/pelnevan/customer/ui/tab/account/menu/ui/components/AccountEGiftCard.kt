/*
 * Renders the e-gift card section of the account menu. It shows a header with its icon above a
 * single tappable row, and tapping that row passes the e-gift cards route string to the caller's
 * callback.
 */
package com.pelnevan.customer.ui.tab.account.menu.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.pelnevan.customer.common.DrawableIds
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.ui.composables.section.SectionHeader
import com.pelnevan.customer.ui.navigation.EGiftCardsDestination

@Composable
fun AccountEGiftCard(onDestinationSelected: (String) -> Unit) {
    Column() {
        SectionHeader(
            title = stringResource(ResourceIds.accountEGiftCardsHeader),
            iconResId = DrawableIds.iconEGiftCard
        )
        // The row never shows a badge. It does not navigate on its own; it only hands the route to
        // onDestinationSelected, so the caller decides how to move there.
        AccountListItem(
            title = stringResource(ResourceIds.accountEGiftCardsItem),
            showBadge = false,
            onClick = { onDestinationSelected(EGiftCardsDestination.route) },
        )
    }
}
