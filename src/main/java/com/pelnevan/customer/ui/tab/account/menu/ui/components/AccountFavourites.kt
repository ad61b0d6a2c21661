/*
 * Renders the favourites section of the account menu: a header with its icon, then a wishlist row
 * and a favourite brands row with a divider between them. Each row sends its own route string
 * through the same onDestinationSelected callback instead of navigating itself, so the caller
 * handles both destinations in one place.
 */
package com.pelnevan.customer.ui.tab.account.menu.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.pelnevan.customer.common.DrawableIds
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.ui.composables.section.SectionHeader
import com.pelnevan.customer.ui.navigation.FavoriteBrandDestination
import com.pelnevan.customer.ui.navigation.WishlistDestination

@Composable
fun AccountFavourites(onDestinationSelected: (String) -> Unit) {
    Column {
        SectionHeader(
            title = stringResource(ResourceIds.accountFavouritesHeader),
            iconResId = DrawableIds.iconFavourites
        )
        AccountListItem(
            title = stringResource(ResourceIds.accountWishlistItem),
            showBadge = false,
            onClick = { onDestinationSelected(WishlistDestination.route) }
        )
        // The divider appears only between the two rows, so nothing is drawn below the favourite
        // brands row.
        Divider()
        AccountListItem(
            title = stringResource(ResourceIds.accountFavouriteBrandsItem),
            showBadge = false,
            onClick = { onDestinationSelected(FavoriteBrandDestination.route) }
        )
    }
}
