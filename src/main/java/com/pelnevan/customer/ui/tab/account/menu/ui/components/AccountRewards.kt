/*
 * Renders the rewards block of the account menu as a section header followed by two clickable rows
 * separated by a divider. Navigation stays with the caller: the first row reports a route string
 * through onDestinationSelected, and the second row calls onReferFriendSelected with no argument.
 */
package com.pelnevan.customer.ui.tab.account.menu.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.pelnevan.customer.common.DrawableIds
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.ui.composables.section.SectionHeader
import com.pelnevan.customer.ui.navigation.MyVipRewardsDestination

@Composable
fun AccountRewards(
    onDestinationSelected: (String) -> Unit,
    onReferFriendSelected: () -> Unit,
) {
    Column(modifier = Modifier) {
        SectionHeader(
            title = stringResource(ResourceIds.rewardsSectionTitle),
            iconResId = DrawableIds.sectionIcon
        )
        // The row hands over the route of MyVipRewardsDestination instead of navigating itself,
        // and neither row shows a badge.
        AccountListItem(
            title = stringResource(ResourceIds.rewardsDestinationTitle),
            showBadge = false,
            onClick = {
                onDestinationSelected(MyVipRewardsDestination.route)
            }
        )
        HorizontalDivider()
        AccountListItem(
            title = stringResource(ResourceIds.referFriendTitle),
            showBadge = false,
            onClick = { onReferFriendSelected() },
        )
    }
}
