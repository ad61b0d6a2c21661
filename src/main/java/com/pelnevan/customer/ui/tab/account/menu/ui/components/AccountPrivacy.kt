/*
 * Renders the account menu's privacy block as a stateless column of composables. It holds no state
 * and does no navigation itself; each row only forwards its click upward through one of the two
 * callbacks.
 */
package com.pelnevan.customer.ui.tab.account.menu.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.pelnevan.customer.common.DrawableIds
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.ui.composables.section.SectionHeader
import com.pelnevan.customer.ui.navigation.MarketingPreferencesDestination

/**
 * Privacy section of the account menu: a header, then two rows. Marketing preferences goes through
 * navigation, while SDK privacy settings is handed to the caller's callback instead of being a
 * route.
 */
@Composable
fun AccountPrivacy(
    onDestinationSelected: (String) -> Unit,
    onShowSdkPrivacyScreen: () -> Unit,
) {
    Column(
        modifier = Modifier,
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        SectionHeader(
            title = stringResource(ResourceIds.privacySectionTitle),
            iconResId = DrawableIds.privacySectionIcon
        )

        // The route string comes from MarketingPreferencesDestination, so the caller decides how
        // to navigate and this row only reports which route was picked.
        AccountListItem(
            title = stringResource(ResourceIds.marketingPreferences),
            showBadge = false,
            onClick = {
                onDestinationSelected(MarketingPreferencesDestination.route)
            },
        )
        // The divider sits only between the two rows, so nothing is drawn after the last one.
        HorizontalDivider()
        // The callback is passed straight through, so this click carries no route string.
        AccountListItem(
            title = stringResource(ResourceIds.sdkPrivacySettings),
            showBadge = false,
            onClick = onShowSdkPrivacyScreen,
        )
    }
}
