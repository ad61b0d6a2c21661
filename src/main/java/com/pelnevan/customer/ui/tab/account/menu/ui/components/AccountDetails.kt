/*
 * Builds the account-details section: a header, then four rows separated by dividers. Each row
 * passes its navigation destination's route string to onDestinationSelected. The caller decides
 * how to navigate, so this composable needs only that one callback. No row shows a badge.
 */
package com.pelnevan.customer.ui.tab.account.menu.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.ui.composables.section.SectionHeader
import com.pelnevan.customer.ui.navigation.AccountDeleteDestination
import com.pelnevan.customer.ui.navigation.AddressBookDestination
import com.pelnevan.customer.ui.navigation.ContactInfoDestination
import com.pelnevan.customer.ui.navigation.CredentialsChangeDestination

@Composable
fun AccountDetails(
    onDestinationSelected: (String) -> Unit
) {
    Column {
        SectionHeader(
            stringResource(R.string.account_details_header),
            iconResId = R.drawable.ic_account_details
        )

        // Each click lambda is remembered with onDestinationSelected as the key. It keeps the same
        // identity across recompositions until the parent passes a different callback, so
        // AccountListItem is not given a new lambda on every pass.
        AccountListItem(
            stringResource(R.string.account_contact_info),
            showBadge = false,
            onClick = remember(onDestinationSelected) { { onDestinationSelected(ContactInfoDestination.route) } }
        )
        Divider()
        AccountListItem(
            stringResource(R.string.account_address_book),
            showBadge = false,
            onClick = remember(onDestinationSelected) { { onDestinationSelected(AddressBookDestination.route) } }
        )
        Divider()
        AccountListItem(
            stringResource(R.string.account_change_credentials),
            showBadge = false,
            onClick = remember(onDestinationSelected) { { onDestinationSelected(CredentialsChangeDestination.route) } }
        )
        Divider()
        // The delete row comes last and follows the same pattern, so the header, three dividers
        // and four rows stay in a fixed order.
        AccountListItem(
            stringResource(R.string.account_delete),
            showBadge = false,
            onClick = remember(onDestinationSelected) { { onDestinationSelected(AccountDeleteDestination.route) } }
        )
    }
}
