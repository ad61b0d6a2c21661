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
import com.pelnevan.customer.common.ui.composables.section.SectionHeaderWithIcon
import com.pelnevan.customer.ui.navigation.Destination

/**
 * Privacy section of the account menu: a header, then two rows. Marketing preferences goes through
 * navigation, while SDK privacy settings is handed to the caller's callback instead of being a
 * Destination.
 */
@Composable
fun AccountPrivacy(
    onDestinationSelected: (Destination) -> Unit,
    onShowSdkPrivacyScreen: () -> Unit,
) {
    Column(
        modifier = Modifier,
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        SectionHeaderWithIcon(
            title = stringResource(ResourceIds.privacySectionTitle),
            icon = DrawableIds.privacySectionIcon
        )

        AccountListItem(
            itemFullName = stringResource(ResourceIds.marketingPreferences),
            isBoldedFont = false,
            onClick = {
                onDestinationSelected(Destination.marketingPreferences)
            },
        )
        // The divider sits only between the two rows, with none after the last.
        HorizontalDivider()
        AccountListItem(
            itemFullName = stringResource(ResourceIds.sdkPrivacySettings),
            isBoldedFont = false,
            onClick = onShowSdkPrivacyScreen,
        )
    }
}
